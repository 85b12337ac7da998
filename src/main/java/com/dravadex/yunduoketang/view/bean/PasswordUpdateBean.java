package com.dravadex.yunduoketang.view.bean;

/**
 * Password-change flags sent with a login: whether this is the first login or the password has
 * expired (1: prompt), and for each whether the change is forced (1) or optional (0).
 */
public class PasswordUpdateBean {

    private int firstLoginFlag;
    private int firstLoginUpdateFlag;
    private int pwdExpiredFlag;
    private int pwdExpiredUpdateFlag;

    public int getFirstLoginFlag() {
        return firstLoginFlag;
    }

    public int getFirstLoginUpdateFlag() {
        return firstLoginUpdateFlag;
    }

    public int getPwdExpiredFlag() {
        return pwdExpiredFlag;
    }

    public int getPwdExpiredUpdateFlag() {
        return pwdExpiredUpdateFlag;
    }
}
