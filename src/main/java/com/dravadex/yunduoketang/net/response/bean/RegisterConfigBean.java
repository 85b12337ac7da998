/*
 * Holds three registration flags and a protocol URL. The is-methods turn each Integer flag into a
 * boolean that is true only when the flag is 1.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

public class RegisterConfigBean implements Serializable{
    private Integer mobileFlag;
    private Integer usernameFlag;
    private Integer closeFlag;
    private String protocolUrl;

    /**
     * The constructor sets the three flags but leaves protocolUrl null, and this class has no
     * accessor for that field.
     */
    public RegisterConfigBean(Integer mobileFlag,Integer usernameFlag,Integer closeFlag){
        this.mobileFlag = mobileFlag;
        this.usernameFlag = usernameFlag;
        this.closeFlag = closeFlag;
    }

    public Integer getMobileFlag() {
        return mobileFlag;
    }

    public void setMobileFlag(Integer mobileFlag) {
        this.mobileFlag = mobileFlag;
    }

    public Integer getUsernameFlag() {
        return usernameFlag;
    }

    public void setUsernameFlag(Integer usernameFlag) {
        this.usernameFlag = usernameFlag;
    }

    public Integer getCloseFlag() {
        return closeFlag;
    }

    public void setCloseFlag(Integer closeFlag) {
        this.closeFlag = closeFlag;
    }

    /**
     * Comparing an Integer with the int 1 unboxes it, so a null flag throws NullPointerException.
     * A value of 0, 2 or anything else other than 1 gives false.
     */
    public boolean isMobileRegister() {
        return (mobileFlag == 1);
    }

    public boolean isUsernameRegister() {
        return (usernameFlag == 1);
    }

    public boolean isCloseRegister() {
        return (closeFlag == 1);
    }


}
