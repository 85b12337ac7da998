package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * A page of the user's exams: the total and the rows, each with the user's YdTk2ExamStatusEnum
 * code.
 */
public class Tk2MyExamBean {
    private int total;
    private List<Exam> list;

    public int getTotal() {
        return total;
    }

    public List<Exam> getList() {
        return list;
    }

    public static class Exam {
        private String examId;
        private String examName;
        private int examType;
        private int examStatus;

        public String getExamId() {
            return examId;
        }

        public String getExamName() {
            return examName;
        }

        public int getExamType() {
            return examType;
        }

        public int getExamStatus() {
            return examStatus;
        }
    }
}
