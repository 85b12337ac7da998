/*
 * Wraps one boolean reSign flag with a getter and setter; the flag is false until set.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class ValidateSignPriceBean {
    boolean reSign;

    public boolean isReSign() {
        return reSign;
    }

    public void setReSign(boolean reSign) {
        this.reSign = reSign;
    }
}
