/*
 * Stores one report as a greenDAO row for later sending. Every field but the key is a primitive,
 * so a field never set reads as 0. For historyId and historyAllId that 0 is the "not yet known"
 * value, and for isSync it means waiting. Pending reports can be picked out by querying isSync =
 * 0, and rows sharing palyUUID belong to one play.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One study-progress report waiting for upload (isSync 0) or already sent (isSync 1). Times
 * are in milliseconds.
 */
@Entity
public class SubmitStudyProgressBean {

    /**
     * Autoincrement key: insert with null and the database assigns it, so several reports of the
     * same play live as separate rows.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * A primitive, so a report whose user was never set reads as user 0.
     */
    private long userId;

    // The course.
    private long classTypeId;

    /**
     * The lecture of the classTypeId course that was played.
     */
    private long lectureId;

    // One play of a lecture; reports of the same play share it.
    private long palyUUID;

    // The server's study record of the lecture, 0 until known.
    private long historyId;

    // The server's study record of the course, 0 until known.
    private long historyAllId;

    // Position reached.
    private long studyLength;

    // Time actually watched.
    private long actualTime;

    // Length of the video.
    private long totalMills;

    /**
     * Only 0 and 1 have a meaning; a bean from the no-argument constructor starts at 0, that is,
     * waiting for upload.
     */
    private int isSync;

    /**
     * Takes every column in table order; passing null for id lets the database assign one on
     * insert.
     */
    public SubmitStudyProgressBean(Long id, long userId, long classTypeId, long lectureId,
            long palyUUID, long historyId, long historyAllId, long studyLength, long actualTime,
            long totalMills, int isSync) {
        this.id = id;
        this.userId = userId;
        this.classTypeId = classTypeId;
        this.lectureId = lectureId;
        this.palyUUID = palyUUID;
        this.historyId = historyId;
        this.historyAllId = historyAllId;
        this.studyLength = studyLength;
        this.actualTime = actualTime;
        this.totalMills = totalMills;
        this.isSync = isSync;
    }

    /**
     * Leaves every number at 0, so the report starts unsent and with unknown server records until
     * the setters fill it.
     */
    public SubmitStudyProgressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getClassTypeId() {
        return this.classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }

    public long getLectureId() {
        return this.lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public long getPalyUUID() {
        return this.palyUUID;
    }

    public void setPalyUUID(long palyUUID) {
        this.palyUUID = palyUUID;
    }

    public long getHistoryId() {
        return this.historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getHistoryAllId() {
        return this.historyAllId;
    }

    public void setHistoryAllId(long historyAllId) {
        this.historyAllId = historyAllId;
    }

    /**
     * Together with totalMills this gives how far into the video the user got, e.g. 150000 of
     * 600000 ms is a quarter.
     */
    public long getStudyLength() {
        return this.studyLength;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public long getActualTime() {
        return this.actualTime;
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public long getTotalMills() {
        return this.totalMills;
    }

    public void setTotalMills(long totalMills) {
        this.totalMills = totalMills;
    }

    public int getIsSync() {
        return this.isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }
}
