package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;

/**
 * The hint the course detail shows for its live or face tab: the state ("正在直播",
 * "即将开始:HH:mm", "暂无直播"...), the lesson's time or next date and its module, and the
 * lesson itself while it can be entered.
 */
public class CourseLiveFaceHintBean {

    private boolean showHint;
    private String liveStateHint;
    private String liveTime;
    private String liveName;
    private LiveFace liveFace;

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public String getLiveStateHint() {
        return liveStateHint;
    }

    public void setLiveStateHint(String liveStateHint) {
        this.liveStateHint = liveStateHint;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public LiveFace getLiveFace() {
        return liveFace;
    }

    public void setLiveFace(LiveFace liveFace) {
        this.liveFace = liveFace;
    }
}
