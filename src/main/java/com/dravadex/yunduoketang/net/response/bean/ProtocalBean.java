/*
 * Holds serializable protocol fields with package access, and has no accessors or logic in this
 * class.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

public class ProtocalBean implements Serializable {

    long id;
    int type;
    String name;
    String content;
    String title;
    int status;
    int useTime;

}
