package com.dravadex.yunduoketang.view.bean;

/**
 * A pay exam's latest record of the user and its mark status (3 marked, 4 waiting for the
 * marking to be paid, 6 invalid); recordId 0 when the user has none. The pay page also reads the
 * price and whether it was paid.
 */
public class Tk2PayStatusBean {
    private long recordId;
    private int markStatus;
    private String examName;
    private String markPrice;
    private double score;
    private int paid;

    public long getRecordId() {
        return recordId;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public String getExamName() {
        return examName;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public double getScore() {
        return score;
    }

    public int getPaid() {
        return paid;
    }
}
