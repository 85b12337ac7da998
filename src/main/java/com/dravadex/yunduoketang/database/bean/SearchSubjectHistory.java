/*
 * A greenDAO entity storing one question-bank subject search term under a database-assigned key.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One question-bank subject search term the user entered.
 */
@Entity
public class SearchSubjectHistory {

    /**
     * Insert with a null id so the database picks the key; the new key is then set back on the
     * entity.
     */
    @Id(autoincrement = true)
    private Long id;

    // The search term.
    private String name;

    public SearchSubjectHistory(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SearchSubjectHistory() {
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
