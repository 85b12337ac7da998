/*
 * Holds two question-bank counts as ints and two free-day values as strings, with getters and
 * setters. The strings are stored and returned as given and are not parsed into numbers or dates
 * here; the counts are 0 until set.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class TikuCountBean {
    private int tikuCount;
    private int canTikuCount;
    private String  freeDay;
    private String  freeDayOver;

    public int getTikuCount() {
        return tikuCount;
    }

    public void setTikuCount(int tikuCount) {
        this.tikuCount = tikuCount;
    }

    public int getCanTikuCount() {
        return canTikuCount;
    }

    public void setCanTikuCount(int canTikuCount) {
        this.canTikuCount = canTikuCount;
    }

    public String getFreeDay() {
        return freeDay;
    }

    public void setFreeDay(String freeDay) {
        this.freeDay = freeDay;
    }

    public String getFreeDayOver() {
        return freeDayOver;
    }

    public void setFreeDayOver(String freeDayOver) {
        this.freeDayOver = freeDayOver;
    }
}
