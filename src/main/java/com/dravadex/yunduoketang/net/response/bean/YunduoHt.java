/*
 * Holds nine package-visible String fields and has no accessors or logic in this class.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoHt {
    String token;
    String privateDomain;
    String partnerId;
    String roomId;
    String userRole;
    String userName;
    String userNumber;
    String sign;
    String userAvatar;
}
