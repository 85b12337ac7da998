package com.dravadex.yunduoketang.net.response;

/**
 * The school API's reply: flag 0 is success, anything else comes with a message in msg.
 */
public class YunduoApiResult<T> {

    private int flag;

    private String msg;

    private T data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
