package com.dravadex.yunduoketang.view.event;

/**
 * Posted by the players while a lecture plays: where the play stands (position and duration in
 * ms) for the course and lecture, the play's id, whether the play counts as a study, and how long
 * it has actually played (s).
 */
public class SubmitStudyEvent {

    private final long classTypeId;
    private final long lectureId;
    private final long studyLength;
    private final long duration;
    private final long playUUID;
    private final boolean studyCount;
    private final long actualTime;

    public SubmitStudyEvent(long classTypeId, long lectureId, long studyLength, long duration, long playUUID,
                            boolean studyCount, long actualTime) {
        this.classTypeId = classTypeId;
        this.lectureId = lectureId;
        this.studyLength = studyLength;
        this.duration = duration;
        this.playUUID = playUUID;
        this.studyCount = studyCount;
        this.actualTime = actualTime;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayUUID() {
        return playUUID;
    }

    public boolean isStudyCount() {
        return studyCount;
    }

    public long getActualTime() {
        return actualTime;
    }
}
