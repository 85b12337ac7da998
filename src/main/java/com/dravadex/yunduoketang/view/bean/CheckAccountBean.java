package com.dravadex.yunduoketang.view.bean;

/**
 * 注册前检测账号: whether the chosen user name or phone number is already taken (1 = taken) and the
 * server's message to show when one is.
 */
public class CheckAccountBean {

    private int userNameExist;

    private int mobileExist;

    private String msg;

    public int getUserNameExist() {
        return userNameExist;
    }

    public int getMobileExist() {
        return mobileExist;
    }

    public String getMsg() {
        return msg;
    }
}
