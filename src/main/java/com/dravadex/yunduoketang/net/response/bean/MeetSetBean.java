package com.dravadex.yunduoketang.net.response.bean;

/**
 * course/queryMeetConfig: whether the school offers one-to-one booking (meet_service 1) and
 * whether this student may book (stuCanMeet 1).
 */
public class MeetSetBean {

    private int meet_service;
    private int stuCanMeet;

    public int getMeet_service() {
        return meet_service;
    }

    public int getStuCanMeet() {
        return stuCanMeet;
    }
}
