/*
 * Carries the values that OpenCourseBean returns from getCCCloudClassParams: user, room, live and
 * replay ids, a password, and an int role. All are stored and returned unchanged.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class YunduoCCCloudClassParams {
    String ccUserId;
    String liveRoomId;
    String liveId;
    /**
     * A raw int with no constants or checks here; it is 0 until set.
     */
    int role;
    String ccPassWord;
    String rePlayId;

    public String getCcPassWord() {
        return ccPassWord;
    }

    public void setCcPassWord(String ccPassWord) {
        this.ccPassWord = ccPassWord;
    }

    public String getCcUserId() {
        return ccUserId;
    }

    public void setCcUserId(String ccUserId) {
        this.ccUserId = ccUserId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRePlayId() {
        return rePlayId;
    }

    public void setRePlayId(String rePlayId) {
        this.rePlayId = rePlayId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
