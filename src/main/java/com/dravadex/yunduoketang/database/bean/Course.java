/*
 * A greenDAO entity that holds a course's id and name for the course list.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A course of the current school kept for the course list.
 */
@Entity
public class Course {

    /**
     * The id is a boxed Long, so it can be null before insert. The table holds at most one row per
     * course id.
     */
    @Id
    private Long id;

    private String name;

    public Course(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Course() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
