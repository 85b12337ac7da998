package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * course/getNowLiveing: the course's lessons on now or next.
 */
public class MeetLiveFaceBean {

    private int flag;
    private String msg;
    private List<LiveFace> data;

    public List<LiveFace> getData() {
        return data;
    }
}
