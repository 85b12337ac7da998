package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The last known viewing right of a downloaded lesson (course/validateCourseValidity), used when
 * the lesson is played offline.
 */
@Entity
public class DownLoadVideoPermission {

    @Id(autoincrement = true)
    private Long id;

    private long courseId;

    private long userId;

    private long lessonId;

    // Views left.
    private int residueDegree;

    // Validity of the course as the server reports it.
    private int courseStatus;

    public DownLoadVideoPermission(Long id, long courseId, long userId, long lessonId,
            int residueDegree, int courseStatus) {
        this.id = id;
        this.courseId = courseId;
        this.userId = userId;
        this.lessonId = lessonId;
        this.residueDegree = residueDegree;
        this.courseStatus = courseStatus;
    }

    public DownLoadVideoPermission() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public int getResidueDegree() {
        return this.residueDegree;
    }

    public void setResidueDegree(int residueDegree) {
        this.residueDegree = residueDegree;
    }

    public int getCourseStatus() {
        return this.courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }
}
