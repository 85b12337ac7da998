/*
 * A greenDAO entity row with the text of one course-question draft, keyed by a database-assigned
 * id.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A course question the user started writing and has not sent yet.
 */
@Entity
public class QaSaveData {

    /**
     * With autoincrement, inserting with a null id lets the database choose the key, which
     * greenDAO then writes back into the entity.
     */
    @Id(autoincrement = true)
    private Long id;

    private String content;

    public QaSaveData(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public QaSaveData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
