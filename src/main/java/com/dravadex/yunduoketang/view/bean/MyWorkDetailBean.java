/*
 * Holds the homework detail: the homework, the paper for paper homework, the student's completion
 * status and the submission history. It also carries two path fragments that the caller appends to
 * the school's base address to open answering or review. Every class here gets read access through
 * Lombok @Getter and has no setters.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

import lombok.Getter;

/**
 * 作业详情：wapHomewrok/queryMyHomeworkDetail 的 data。作业本身、试卷作业的试卷和答卷地址、学生的完成状态，
 * 以及学生的提交记录（每次提交带老师的点评）。
 */
@Getter
public class MyWorkDetailBean {

    private HomeworkBean homework;

    private PaperBean paper;

    private StudentCompleteBean studentComplete;

    /** 去答卷的地址（接在网校地址后），试卷作业未完成时有。 */
    private String goAnswerPath;

    /** 查看试卷的地址（接在网校地址后）。 */
    private String goAnlysis;

    /** 作业所在的课次是否已学完。 */
    private boolean finishClass;

    /**
     * Holds one entry per submission, with sequence as its order number. The teacher's fields are
     * filled only after the submission has been reviewed.
     */
    private List<HistoryDataBean> historyData;

    @Getter
    public static class HomeworkBean {
        private long id;
        private String homeworkName;
        private String courseName;
        private String lessonName;
        private String desciption;
        private int courseId;
    }

    @Getter
    public static class PaperBean {
        private String paperName;
    }

    @Getter
    public static class StudentCompleteBean {
        /** 0 未完成，1 已完成。 */
        private int status;
    }

    /**
     * 一次提交：第几次、内容、时间，老师点评后有分数、点评、点评人、点评时间、标签和点评资料（htrId）。
     */
    @Getter
    public static class HistoryDataBean {
        private long id;
        private int sequence;
        private String stuContent;
        private String completeTime;
        private String score;
        private String htrId;
        private String tContent;
        private String teaName;
        private String readTime;
        private List<ReadTagsBean> readTags;

        @Getter
        public static class ReadTagsBean {
            private String tagName;
        }
    }
}
