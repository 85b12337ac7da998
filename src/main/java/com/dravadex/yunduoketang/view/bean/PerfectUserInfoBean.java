package com.dravadex.yunduoketang.view.bean;

/**
 * user/validatePerfectUserInfoByProtocol: whether the protocol asks the student to complete the
 * profile first, with the message to show.
 */
public class PerfectUserInfoBean {

    private int flag;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isPerfect;
        private String perfectInfo;

        public boolean isIsPerfect() {
            return isPerfect;
        }

        public String getPerfectInfo() {
            return perfectInfo;
        }
    }
}
