/*
 * Holds the exam-introduction reply as read-only fields: a status code and message around one
 * DataBean with the paper id, exam name and description, time, four score figures and a list of
 * per-question-type entries. The class declares getters only, and no shown code writes the fields,
 * so every value is whatever the reply parsing put there. Unset reference fields stay null and
 * unset numbers stay 0.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * 考试简介: the exam and its paper's question types. Unlike TkApiResult, code is a string ("1"
 * is success).
 */
public class ExamIntroduceBean {
    private String code;
    private String message;
    /**
     * Null when the reply carries no data, so callers should check it before reading any exam
     * field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id of the exam's paper, kept as a long.
         */
        private long paperId;
        private String examName;
        private String examDescribe;
        private int useTime;
        private double paperScore;
        private double maxScore;
        private double avgScore;
        /**
         * Held apart from maxScore and avgScore; nothing here relates it to paperScore.
         */
        private double passScore;
        /**
         * Returned as held, so it is null when the reply has no list and empty when the paper
         * lists no types.
         */
        private List<IntroduceDTOListBean> introduceDTOList;

        public long getPaperId() {
            return paperId;
        }

        public String getExamName() {
            return examName;
        }

        public String getExamDescribe() {
            return examDescribe;
        }

        public int getUseTime() {
            return useTime;
        }

        public double getPaperScore() {
            return paperScore;
        }

        public double getMaxScore() {
            return maxScore;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public double getPassScore() {
            return passScore;
        }

        public List<IntroduceDTOListBean> getIntroduceDTOList() {
            return introduceDTOList;
        }

        /**
         * One question type of the paper: its name, how many questions and the score of each.
         */
        public static class IntroduceDTOListBean {
            /**
             * A question type of the paper, with the count of its questions and the score given
             * for each one.
             */
            private String questionTypeName;
            private int questionTypeNumber;
            private double questionTypeScore;

            public String getQuestionTypeName() {
                return questionTypeName;
            }

            public int getQuestionTypeNumber() {
                return questionTypeNumber;
            }

            public double getQuestionTypeScore() {
                return questionTypeScore;
            }
        }
    }
}
