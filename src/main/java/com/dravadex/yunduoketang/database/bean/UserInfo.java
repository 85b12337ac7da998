/*
 * Holds the signed-in user's real name and nickname as a greenDAO row; both names may be null,
 * since nothing here checks them.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user's profile. UserInfoBean adds the membership fields of the user/info reply.
 */
@Entity
public class UserInfo {

    @Id
    private Long id;

    // Real name.
    private String name;

    /**
     * Display name, kept apart from the real name in name, so either can be set or changed alone.
     */
    private String nickName;

    /**
     * Arguments follow column order: id, real name, nickname.
     */
    public UserInfo(Long id, String name, String nickName) {
        this.id = id;
        this.name = name;
        this.nickName = nickName;
    }

    public UserInfo() {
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

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
