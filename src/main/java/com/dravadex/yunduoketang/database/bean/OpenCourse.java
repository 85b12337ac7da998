package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An open (public) course of the current school kept for the open course list.
 */
@Entity
public class OpenCourse {

    @Id
    private Long id;

    private String name;

    public OpenCourse(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public OpenCourse() {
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
