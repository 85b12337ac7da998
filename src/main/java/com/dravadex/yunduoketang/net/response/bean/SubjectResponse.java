package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.CourseList;

import java.util.ArrayList;

/**
 * The school's course categories (company/queryCourseItem): flag 0 with the flat list of
 * categories, each naming its parent.
 */
public class SubjectResponse {

    private int flag;

    private String msg;

    private ArrayList<CourseList> data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CourseList> getData() {
        return data;
    }
}
