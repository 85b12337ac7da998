/*
 * Holds one page of the user's proxy registrations: total counts every entry across all pages,
 * while data holds only this page's rows.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 我的代报考信息的一页（signup/page 的 data）。
 */
public class ExaminationListBean {

    private int total;

    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条代报考：signUpFlag 为 1 时信息已提交，只能查看详情。
     */
    public static class DataBean {

        /**
         * Has the same name and type as the signUpUserId that ExaminationInfoSaveBody takes when
         * saving a registration.
         */
        private int signUpUserId;

        private String signUpName;

        private int signUpType;

        private int signUpFlag;

        private int infoFlag;

        public int getSignUpUserId() {
            return signUpUserId;
        }

        public String getSignUpName() {
            return signUpName;
        }

        public int getSignUpType() {
            return signUpType;
        }

        public int getSignUpFlag() {
            return signUpFlag;
        }

        public int getInfoFlag() {
            return infoFlag;
        }
    }
}
