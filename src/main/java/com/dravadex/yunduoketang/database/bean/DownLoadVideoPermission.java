package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * What a user may still do with a downloaded lesson: the plays left (residueDegree) the course's state (courseStatus) and its study settings (column1-3), as course/validateCourseValidity last said.
 */
@Entity
public class DownLoadVideoPermission {

    @Id(autoincrement = true)
    private Long id;

    private long userId;

    private long courseId;

    private long lessonId;

    private int residueDegree;

    private int courseStatus;

    private int column1;

    private int column2;

    private int column3;

    public DownLoadVideoPermission() {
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

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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

    public int getColumn1() {
        return this.column1;
    }

    public void setColumn1(int column1) {
        this.column1 = column1;
    }

    public int getColumn2() {
        return this.column2;
    }

    public void setColumn2(int column2) {
        this.column2 = column2;
    }

    public int getColumn3() {
        return this.column3;
    }

    public void setColumn3(int column3) {
        this.column3 = column3;
    }

    /**
     * The share (0 to 100) of a lecture that counts as studied; not kept for downloads, so 0.
     */
    public double getStudyCountPercentDouble() {
        return 0;
    }

    /**
     * The share (0 to 100) of a lecture that counts as finished; not kept for downloads, so 0.
     */
    public double getStudyFinishPercentDouble() {
        return 0;
    }
}
