/*
 * Holds the homework list reply. Lombok @Getter generates a getter for every field of both
 * classes, and neither class has setters or constructors of its own.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

import lombok.Getter;

/**
 * 我的作业：wapHomewrok/getMyHomewordList 的回复，data 为当前用户的作业任务。
 */
@Getter
public class MyWorkBean {

    private int flag;

    private String msg;

    private List<DataBean> data;

    /**
     * 一个作业任务。homeworkType 为 2 是试卷作业，其余为提交内容的作业；source 为 1 的只能在web端完成；
     * status 0 未完成，1 已完成。
     */
    @Getter
    public static class DataBean {
        private long id;
        private String homeworkName;
        private String courseName;
        private String lessonName;
        private int homeworkType;
        private int source;
        private String classTypeId;
        private int status;
        private String endTime;
    }
}
