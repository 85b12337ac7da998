package com.dravadex.yunduoketang.view.bean;

/**
 * 展视 (Gensee) room access of the user, from course/checkLivePermission: the name shown in the
 * room, the user id and the key the room checks.
 */
public class ZsAuthBean {

    private String nickname;
    private String uid;
    private String k;

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getK() {
        return k;
    }
}
