package com.dravadex.yunduoketang.view.bean;

/**
 * A lecture's new study state (1 studying, 2 studied, 3 finished), posted after a play.
 */
public class StudyStatus {

    private final long lectureId;
    private final int studyState;

    public StudyStatus(long lectureId, int studyState) {
        this.lectureId = lectureId;
        this.studyState = studyState;
    }

    public long getLectureId() {
        return lectureId;
    }

    public int getStudyState() {
        return studyState;
    }
}
