package com.dravadex.yunduoketang.net.response.bean;

/**
 * The BaiJiaYun account part of a lesson-list reply: the room, the user as the room shows them,
 * the sign of the room entry, the replay token and the private deployment's domain. The fields
 * are YunduoHt's.
 */
public class YunduoBjy extends YunduoHt {

    public String getRoomId() {
        return roomId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }
}
