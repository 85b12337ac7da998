package com.dravadex.yunduoketang.net.response.bean;

/**
 * Only the flag of a school API reply, read by the interceptors to spot expired sessions.
 */
public class BaseYunduoApi {

    private int flag;

    public int getFlag() {
        return flag;
    }
}
