package com.dravadex.yunduoketang.view.bean;

/**
 * What the exam introduction checks before the user joins: the exam's publish and paper state,
 * its date window (examDateLimit 1 not started, 2 ended), the user's attempts against the allowed
 * count (0 is unlimited), pass state (examStatus 1 passed), qualification and class study rule
 * (allowUserExam 2: the classes must be finished).
 */
public class Tk2ExamCountBean {
    private int publishStatus;
    private int paperDelete;
    private int examDateLimit;
    private int userExamCount;
    private int totalExamCount;
    private int examStatus;
    private int examQualification;
    private String examQualificationInfo;
    private int allowUserExam;

    public int getPublishStatus() {
        return publishStatus;
    }

    public int getPaperDelete() {
        return paperDelete;
    }

    public int getExamDateLimit() {
        return examDateLimit;
    }

    public int getUserExamCount() {
        return userExamCount;
    }

    public int getTotalExamCount() {
        return totalExamCount;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public int getExamQualification() {
        return examQualification;
    }

    public String getExamQualificationInfo() {
        return examQualificationInfo;
    }

    public int getAllowUserExam() {
        return allowUserExam;
    }
}
