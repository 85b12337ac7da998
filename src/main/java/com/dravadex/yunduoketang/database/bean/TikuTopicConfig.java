package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The question bank settings (tiku/getTikuConfig); the app keeps one row.
 */
@Entity
public class TikuTopicConfig {

    @Id
    private Long id;

    // How many questions one practice round takes.
    private Integer getTopicNum;

    public TikuTopicConfig(Long id, Integer getTopicNum) {
        this.id = id;
        this.getTopicNum = getTopicNum;
    }

    public TikuTopicConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGetTopicNum() {
        return this.getTopicNum;
    }

    public void setGetTopicNum(Integer getTopicNum) {
        this.getTopicNum = getTopicNum;
    }
}
