/*
 * Carries the parsed welcome reply: flag and msg report the outcome, and data holds the LoadBean
 * payload; it has getters only.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.LoadBean;

/**
 * Reply of company/welcome.
 */
public class LoadResponse {

    private int flag;

    private String msg;

    private LoadBean data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public LoadBean getData() {
        return data;
    }
}
