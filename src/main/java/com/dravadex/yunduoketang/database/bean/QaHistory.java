/*
 * A greenDAO entity holding one question-search term, keyed by an id the database assigns.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One term the user searched course questions with.
 */
@Entity
public class QaHistory {

    /**
     * Insert with a null id so the database picks the key; autoincrement also keeps keys of
     * deleted rows from being handed out again.
     */
    @Id(autoincrement = true)
    private Long id;

    private String content;

    public QaHistory(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public QaHistory() {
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
