/*
 * Pairs two int history ids, historyId and historyAllId, with getters and setters and no other
 * logic; both are 0 until set.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class PlayVideoHistoryBean {
    int historyId;
    int historyAllId;

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getHistoryAllId() {
        return historyAllId;
    }

    public void setHistoryAllId(int historyAllId) {
        this.historyAllId = historyAllId;
    }
}
