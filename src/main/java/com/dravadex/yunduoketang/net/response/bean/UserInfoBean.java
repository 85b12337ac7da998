/*
 * Extends UserInfo with membership, VIP, signature and policy-prompt fields, each a plain value
 * with a getter and setter. It adds no logic, so anything inherited from UserInfo behaves as in
 * that class.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.UserInfo;

public class UserInfoBean extends UserInfo {
    int memberId;
    String memberLevel;
    /**
     * This is a String rather than a boolean, so its text is returned unchanged and callers must
     * compare it themselves.
     */
    String vipIsOverdue;
    String userVipConfigIco;

    int memberStatus;
    String sign;
    /**
     * Stored as a raw int; no code here maps its values to showing or hiding policyMsg.
     */
    private int policyStatus;
    //政策弹框提示文字
    private String policyMsg;

    public int getPolicyStatus() {
        return policyStatus;
    }

    public void setPolicyStatus(int policyStatus) {
        this.policyStatus = policyStatus;
    }

    public String getPolicyMsg() {
        return policyMsg;
    }

    public void setPolicyMsg(String policyMsg) {
        this.policyMsg = policyMsg;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getVipIsOverdue() {
        return vipIsOverdue;
    }

    public void setVipIsOverdue(String vipIsOverdue) {
        this.vipIsOverdue = vipIsOverdue;
    }

    public String getUserVipConfigIco() {
        return userVipConfigIco;
    }

    public void setUserVipConfigIco(String userVipConfigIco) {
        this.userVipConfigIco = userVipConfigIco;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
