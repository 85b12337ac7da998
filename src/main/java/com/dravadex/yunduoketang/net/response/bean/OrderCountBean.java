/*
 * Holds four order counts (all, completed, undone and invalid) as plain ints with getters and
 * setters. The class does no arithmetic between them, and each count is 0 until it is set.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class OrderCountBean {
    private int allNum;
    private int completedNum;
    private int undoneNum;
    private int invalidNum;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getCompletedNum() {
        return completedNum;
    }

    public void setCompletedNum(int completedNum) {
        this.completedNum = completedNum;
    }

    public int getUndoneNum() {
        return undoneNum;
    }

    public void setUndoneNum(int undoneNum) {
        this.undoneNum = undoneNum;
    }

    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }
}
