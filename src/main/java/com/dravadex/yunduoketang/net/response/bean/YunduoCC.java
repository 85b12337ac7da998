/*
 * Holds three private String fields and has no accessors or other members in this class.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoCC {
    private String ccApiKey;
    private String ccUserId;
    private String verificationcode;
}
