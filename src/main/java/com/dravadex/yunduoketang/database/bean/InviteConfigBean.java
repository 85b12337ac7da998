package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The student invite settings (invite/student/config); the app keeps one row.
 */
@Entity
public class InviteConfigBean {

    @Id
    private Long id;

    // 1 when inviting is switched on.
    private int openFlag;

    // Text of the invite rules.
    private String content;

    public InviteConfigBean(Long id, int openFlag, String content) {
        this.id = id;
        this.openFlag = openFlag;
        this.content = content;
    }

    public InviteConfigBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOpenFlag() {
        return this.openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
