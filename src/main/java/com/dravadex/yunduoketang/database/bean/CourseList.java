/*
 * A greenDAO entity for one course category, with its display name and its parent. The rows form a
 * tree through parentId.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One course category; top-level categories have no parent (null or 0).
 */
@Entity
public class CourseList {

    /**
     * The category's own id is the key, so each category has at most one row.
     */
    @Id
    private Long id;

    private String itemName;

    /**
     * A top-level check has to accept both null and 0, because either value marks a root category.
     */
    private Long parentId;

    public CourseList(Long id, String itemName, Long parentId) {
        this.id = id;
        this.itemName = itemName;
        this.parentId = parentId;
    }

    public CourseList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
