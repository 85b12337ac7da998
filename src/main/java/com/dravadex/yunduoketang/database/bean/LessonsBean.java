/*
 * Describes one replay of a live lesson: its vendor, its room, and the per-vendor keys needed to
 * fetch or play it. Once a replay is picked for download, the same object is saved by greenDAO
 * with the user, course, download state and local file. The selected flag and the child item type
 * serve the expandable replay list, where LivePlayBean rows group these by module.
 */
package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 回放课时: one replay of a live lesson as course/getLivePlayBackRecords lists it (its live
 * vendor, room and the vendor's download keys), and, once chosen for download, the row that keeps
 * its download state for the user's course. A child row (type 1) of the replay lists.
 */
@Entity
public class LessonsBean implements MultiItemEntity {

    /**
     * The lesson id is the primary key, so the table holds at most one row per lesson; userId and
     * courseId do not widen the key.
     */
    @Id
    private Long lessonId;

    private long courseId;

    private long userId;

    private long companyId;

    /**
     * Ties the replay to the LivePlayBean module that lists it in the grouped view.
     */
    private Long moduleId;

    private String lessonName;

    /** The live vendor's code (LiveCompanyTypeEnum): bjy, ht, cc... */
    private String liveType;

    /**
     * The vendor's room number, read together with liveType to open the replay.
     */
    private String liveRoomNo;

    /** TalkFun's access token of the replay. */
    private String assessToken;

    /** BaiJiaYun's replay token. */
    private String token;

    /** BaiJiaYun's private domain of the school. */
    private String privateDomain;

    /** CC's offline package of the replay. */
    private String offlinePackageUrl;

    /** The downloaded file, for vendors played from a local file. */
    private String localUrl;

    /**
     * The download state as text, as set by the download flow.
     */
    private String state;

    /**
     * Not stored: every row read from the table starts unticked.
     */
    @Transient
    private boolean selected;

    public LessonsBean() {
    }

    /**
     * Arguments follow the field order, excluding selected. Adding a stored column means extending
     * this signature at the matching place.
     */
    public LessonsBean(Long lessonId, long courseId, long userId, long companyId, Long moduleId, String lessonName,
            String liveType, String liveRoomNo, String assessToken, String token, String privateDomain,
            String offlinePackageUrl, String localUrl, String state) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.userId = userId;
        this.companyId = companyId;
        this.moduleId = moduleId;
        this.lessonName = lessonName;
        this.liveType = liveType;
        this.liveRoomNo = liveRoomNo;
        this.assessToken = assessToken;
        this.token = token;
        this.privateDomain = privateDomain;
        this.offlinePackageUrl = offlinePackageUrl;
        this.localUrl = localUrl;
        this.state = state;
    }

    /**
     * The child type (1), so the adapter draws this row under its LivePlayBean group (type 0).
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveRoomNo() {
        return liveRoomNo;
    }

    public void setLiveRoomNo(String liveRoomNo) {
        this.liveRoomNo = liveRoomNo;
    }

    public String getAssessToken() {
        return assessToken;
    }

    public void setAssessToken(String assessToken) {
        this.assessToken = assessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }

    public String getOfflinePackageUrl() {
        return offlinePackageUrl;
    }

    public void setOfflinePackageUrl(String offlinePackageUrl) {
        this.offlinePackageUrl = offlinePackageUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
