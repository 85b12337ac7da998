package com.dravadex.yunduoketang.net.response;

import java.util.List;

/**
 * The school API's reply whose data is a list (one page of it, totalCount rows in all): flag 0
 * is success.
 */
public class YunduoApiListResult<T> {

    private int flag;

    private String msg;

    private List<T> data;

    private int totalCount;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
