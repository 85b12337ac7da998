/*
 * Builds a node of the course-category filter tree from its id, name and parent id. Children are
 * attached one at a time with addChild, so the tree takes shape only as the caller links nodes
 * together.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.ArrayList;

/**
 * One course category in the filter tree, with the categories under it.
 */
public class CourseTypeBean {

    private long id;

    private String name;

    /**
     * Boxed so it can hold null for a node with no parent; the constructor taking primitive longs
     * always stores a non-null value.
     */
    private Long parentId;

    /**
     * Created empty, so a leaf has no entries rather than null. getChildren hands out this same
     * list, so changes made through it change the tree.
     */
    private ArrayList<CourseTypeBean> children = new ArrayList<>();

    public CourseTypeBean(Long id, String name, Long parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public CourseTypeBean(long id, String name, long parentId) {
        this(Long.valueOf(id), name, Long.valueOf(parentId));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    public ArrayList<CourseTypeBean> getChildren() {
        return children;
    }

    public void addChild(CourseTypeBean child) {
        children.add(child);
    }
}
