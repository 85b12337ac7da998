/*
 * Stores a visitor's practice record in a greenDAO table and, being Serializable, can also be
 * written as a Java object stream. Every field but the key is a primitive, so an unset field reads
 * as 0 or 0.0, and a record from the no-argument constructor belongs to no user. The two codes,
 * exerciseType and exerciseSatus, are kept as plain ints, so the table holds the enum numbers
 * rather than enum names.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * The practice a visitor did in one question-bank subject before signing in: the part practised
 * (chapter, section or paper), how far they got and the score. userId is 0 until the visitor
 * signs in and the record moves to that user.
 */
@Entity
public class Tk2UnLoginSubject implements Serializable {

    /**
     * Fixed serialization version; if fields change incompatibly it must change too, or old
     * serialized copies would load with wrong or missing values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database-assigned key; insert a new record with a null id.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * A query on userId = 0 finds the records still held for a visitor; setting the signed-in
     * user's id moves a record to that user.
     */
    private long userId;

    private long subjectId;

    // Subject name.
    private String name;

    // YdTk2ExerciseTypeEnum code.
    private int exerciseType;

    /**
     * The chapter practised; with sectionId 0 the record covers the whole of this chapter.
     */
    private long chapterId;

    // 0 when the whole chapter is practised.
    private long sectionId;

    private long paperId;

    // Questions answered.
    private int finishCount;

    /**
     * Kept as a double, so a fractional score such as 87.5 is stored without rounding.
     */
    private double score;

    private long costTime;

    // YdTk2ExerciseSatusEnum code.
    private int exerciseSatus;

    /**
     * Parameters follow column order; pass null for id on a new record so the database assigns it.
     */
    public Tk2UnLoginSubject(Long id, long userId, long subjectId, String name, int exerciseType,
            long chapterId, long sectionId, long paperId, int finishCount, double score,
            long costTime, int exerciseSatus) {
        this.id = id;
        this.userId = userId;
        this.subjectId = subjectId;
        this.name = name;
        this.exerciseType = exerciseType;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.paperId = paperId;
        this.finishCount = finishCount;
        this.score = score;
        this.costTime = costTime;
        this.exerciseSatus = exerciseSatus;
    }

    /**
     * Every number starts at 0, so a record built this way begins as a visitor's, with no subject,
     * chapter, section or paper.
     */
    public Tk2UnLoginSubject() {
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

    public long getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExerciseType() {
        return this.exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public long getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getPaperId() {
        return this.paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public int getFinishCount() {
        return this.finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public double getScore() {
        return this.score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public int getExerciseSatus() {
        return this.exerciseSatus;
    }

    public void setExerciseSatus(int exerciseSatus) {
        this.exerciseSatus = exerciseSatus;
    }
}
