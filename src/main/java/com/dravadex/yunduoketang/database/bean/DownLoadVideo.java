/*
 * A greenDAO row that describes one lesson video a user downloads: where it is stored, its
 * download state, and the course and chapter it belongs to. Two transient fields hold page-only
 * state and are not stored. getItemType places the row as a child under chapter groups. equals and
 * hashCode compare only the lesson, video and names, so a stored row can be matched against a
 * freshly built one.
 */
package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One downloaded (or downloading) lecture video of a user. A vid can be shared by several
 * lessons; each lesson has its own row.
 */
@Entity
public class DownLoadVideo implements MultiItemEntity {

    /**
     * Left null on insert so greenDAO assigns the next key; lessonId is not the key, so lessons
     * can repeat across users.
     */
    @Id(autoincrement = true)
    private Long id;

    // The lecture the video belongs to.
    private Long lessonId;

    // The video's id at its storage provider.
    private String vid;

    // VideoStorageTypeEnum name.
    private String storageType;

    // DownloadState name.
    private String state;

    private String videoName;

    // Definition the video is downloaded in.
    private Integer bitrate;

    /**
     * Primitive ids read 0 when never set, not null.
     */
    private long courseId;

    private String courseName;

    private String cover;

    private long userId;

    private long companyId;

    // When the download was added, in milliseconds.
    private long createdate;

    // The chapter group of the course.
    private long moduleId;

    private String fileType;

    // Last change of the lecture.
    private long updateTime;

    /**
     * Kept separately from updateTime so that a change to the chapter can be told apart from a
     * change to the lecture.
     */
    private long chapterUpdateTime;

    private String chapterName;

    /**
     * This field is spelled chapterID, unlike moduleId and lessonId, and its getter and setter
     * follow that spelling.
     */
    private long chapterID;

    // Position of the lecture in its chapter.
    private Long sort;

    /**
     * Arguments follow the field order of the class. Adding a column means extending this
     * signature in the same position.
     */
    public DownLoadVideo(Long id, Long lessonId, String vid, String storageType, String state,
            String videoName, Integer bitrate, long courseId, String courseName, String cover,
            long userId, long companyId, long createdate, long moduleId, String fileType,
            long updateTime, long chapterUpdateTime, String chapterName, long chapterID,
            Long sort) {
        this.id = id;
        this.lessonId = lessonId;
        this.vid = vid;
        this.storageType = storageType;
        this.state = state;
        this.videoName = videoName;
        this.bitrate = bitrate;
        this.courseId = courseId;
        this.courseName = courseName;
        this.cover = cover;
        this.userId = userId;
        this.companyId = companyId;
        this.createdate = createdate;
        this.moduleId = moduleId;
        this.fileType = fileType;
        this.updateTime = updateTime;
        this.chapterUpdateTime = chapterUpdateTime;
        this.chapterName = chapterName;
        this.chapterID = chapterID;
        this.sort = sort;
    }

    public DownLoadVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getStorageType() {
        return this.storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public Integer getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getCreatedate() {
        return this.createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public long getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getChapterUpdateTime() {
        return this.chapterUpdateTime;
    }

    public void setChapterUpdateTime(long chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getChapterID() {
        return this.chapterID;
    }

    public void setChapterID(long chapterID) {
        this.chapterID = chapterID;
    }

    public Long getSort() {
        return this.sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    /**
     * 1 when the download service already has the lesson; only for the download page.
     */
    @Transient
    private int downFlag;

    public int getDownFlag() {
        return downFlag;
    }

    public void setDownFlag(int downFlag) {
        this.downFlag = downFlag;
    }

    /**
     * Ticked in the cache manager's edit mode.
     */
    @Transient
    private boolean selected;

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A child row (type 1) under its chapter in the cache manager.
     */
    @Override
    public int getItemType() {
        // Always 1, the child type, so the cache manager's multi-type adapter draws it under its
        // chapter group.
        return 1;
    }

    /**
     * The same lesson with the same video under the same names: what the cache manager compares
     * with the course's current list.
     */
    @Override
    public boolean equals(Object o) {
        // id, state, bitrate, user and course play no part in equality. For example, two rows for
        // lesson 12 with vid "a" and the same names are equal even when one is finished and the
        // other is waiting.
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownLoadVideo)) {
            return false;
        }
        DownLoadVideo other = (DownLoadVideo) o;
        // Objects.equals treats two nulls as equal, so rows that both lack a chapter name can
        // still match.
        return java.util.Objects.equals(lessonId, other.lessonId) && java.util.Objects.equals(vid, other.vid)
                && java.util.Objects.equals(videoName, other.videoName) && java.util.Objects.equals(chapterName, other.chapterName);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals so that hash sets and maps agree with it. Changing
        // one of these fields while the row is in a HashSet makes that set lose track of it.
        return java.util.Objects.hash(lessonId, vid, videoName, chapterName);
    }
}
