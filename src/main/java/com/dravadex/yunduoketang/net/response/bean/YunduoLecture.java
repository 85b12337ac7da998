/*
 * Holds one lecture record under a course as a plain mutable bean: every instance field has its
 * own getter and setter, and no method computes or checks anything. Extending ChildItemBean and
 * implementing MultiItemEntity lets it sit as a child row in a multi-type list whose item type is
 * fixed at 1. Being Serializable with a pinned UID keeps its serialized form stable. Boxed fields
 * start as null, and primitive ones as zero or false, until something sets them.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellano.edu.view.activity.newCache.bean.ChildItemBean;

import java.io.Serializable;

//课程 下的课
public class YunduoLecture extends ChildItemBean implements MultiItemEntity, Serializable {
    //存储类型
    private String storageType;
    //点播网站中的视频Id
    private String webVideoId;
    //cc id
    private String videoCcId;
    //课程ID
    private long id;
    //课名称
    private String lectureName;
    //课时
    private String videoTime;
    //视频学习进度
    private String videoLeanPercent;
    //文件类型
    private String fileType;
    //是否免费资源
    private int freeFlag;
    //上次学习位置
    private int lastStudy;
    //bjy的播放token
    private String bjyToken;
    private int moduleId;
    /**
     * fileId is public as well as having a getter and setter, so code can change it directly
     * without going through setFileId.
     */
    public int fileId;
    private int studyStatus; //课程学习状态
    /**
     * bitrate, createdate, companyId, userId and sort are boxed, so their getters return null when
     * never set, and unboxing such a value into a primitive throws NullPointerException.
     */
    private Integer bitrate;
    private Long createdate;
    private String state;
    /**
     * Package-private, so classes in this package can write it directly; it stays 0 until
     * setParentPosition is called, and 0 is also a valid first index, so a value of 0 alone does
     * not show that it was assigned.
     */
    int parentPosition; //标记子条目父条目位置
    private Long companyId;
    private Long userId;
    private long updateTime;
    private Long sort;
    private int hasHomework; //是否有课后作业
    private int homeworkId; //课后作业id
    private int homeworkType; //课后作业类型
    /**
     * vodeoSize and videoSize are separate fields with separate accessors; setting one never
     * updates the other.
     */
    private double vodeoSize; //视频大小
    private double videoSize; //视频文件实际大小
    private int studyLength; //学习时长
    boolean showBottomLine = false;
    /**
     * playing belongs to each instance, so marking one lecture as playing leaves the flag on every
     * other instance unchanged.
     */
    private boolean playing = false;
    private String webVideoDomain;//私有域名
    String privateDomain;//点播网站私有域名
    int allowContinue;
    /**
     * setTestDetail stores the reference as passed and getTestDetail returns that same object, so
     * changes made through either side are shared.
     */
    TestDetail testDetail;
    int passFlag; //通过状态
    /**
     * Keeping this value unchanged lets earlier serialized instances still deserialize after
     * compatible field additions.
     */
    private static final long serialVersionUID = 6013256945645931892L;

    /**
     * Lets code create an empty instance and fill it afterwards; no field gets a value here
     * besides the initializers of showBottomLine and playing.
     */
    public YunduoLecture() {
    }


    public String getStorageType() {
        return this.storageType;
    }

    public String getWebVideoId() {
        return this.webVideoId;
    }

    public String getVideoCcId() {
        return this.videoCcId;
    }

    public long getId() {
        return this.id;
    }

    public String getLectureName() {
        return this.lectureName;
    }

    public String getFileType() {
        return this.fileType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public Long getSort() {
        return this.sort;
    }

    public int getStudyLength() {
        return this.studyLength;
    }

    public void setStudyLength(int studyLength) {
        this.studyLength = studyLength;
    }

    /**
     * videoTime is kept as text exactly as given; nothing here parses or formats it.
     */
    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoLeanPercent() {
        return videoLeanPercent;
    }

    public void setVideoLeanPercent(String videoLeanPercent) {
        this.videoLeanPercent = videoLeanPercent;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getHasHomework() {
        return hasHomework;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public int getFreeFlag() {
        return this.freeFlag;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public String getPrivateDomain() {
        return privateDomain;
    }

    public String getWebVideoDomain() {
        return webVideoDomain;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getFileId() {
        return fileId;
    }


    /**
     * Always 1, so a multi-type adapter maps every lecture to the same view type whatever its
     * fileType or freeFlag.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }


    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getAllowContinue() {
        return allowContinue;
    }

    public void setAllowContinue(int allowContinue) {
        this.allowContinue = allowContinue;
    }

    public TestDetail getTestDetail() {
        return testDetail;
    }

    public void setTestDetail(TestDetail testDetail) {
        this.testDetail = testDetail;
    }


    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }
    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setVideoCcId(String videoCcId) {
        this.videoCcId = videoCcId;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    public double getVodeoSize() {
        return vodeoSize;
    }

    public void setVodeoSize(double vodeoSize) {
        this.vodeoSize = vodeoSize;
    }

    public void setWebVideoId(String webVideoId) {
        this.webVideoId = webVideoId;
    }

    public void setWebVideoDomain(String webVideoDomain) {
        this.webVideoDomain = webVideoDomain;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public int getLastStudy() {
        return lastStudy;
    }

    public void setLastStudy(int lastStudy) {
        this.lastStudy = lastStudy;
    }

    public String getBjyToken() {
        return bjyToken;
    }

    public void setBjyToken(String bjyToken) {
        this.bjyToken = bjyToken;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Long createdate) {
        this.createdate = createdate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public void setHasHomework(int hasHomework) {
        this.hasHomework = hasHomework;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * Static and returning a literal rather than reading serialVersionUID, so it must be kept
     * equal to that field by hand.
     */
    public static long getSerialVersionUID() {
        return 6013256945645931892L;
    }
}
