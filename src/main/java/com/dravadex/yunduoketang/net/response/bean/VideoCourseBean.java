/*
 * A chapter node for an expandable list adapter. It extends AbstractExpandableItem of
 * YunduoLecture and reports level 0 and item type 0, so it sits at the top of the tree above its
 * lectures. The lectures come from the reply. The video list starts empty and the four id setters
 * are filled in from outside.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One chapter of a course's video list (course/queryCourseVideoListNew): its lectures, and for
 * the download page the lectures as downloads (video) with the ids that tie them to the course
 * and user.
 */
public class VideoCourseBean extends AbstractExpandableItem<YunduoLecture> implements MultiItemEntity, Serializable {

    private long id;
    private String name;
    private int moduleId;
    /**
     * Null when the chapter arrives without lectures; the CommonUtil download builders skip such
     * chapters.
     */
    private List<YunduoLecture> lectures;
    /**
     * Starts as an empty list, so a chapter built in code adds no null to the downloads that
     * getDownLoadLists collects.
     */
    private List<DownLoadVideo> video = new ArrayList<>();
    private long groupNewId;
    private long companyId;
    private long courseId;
    private long userId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getModuleId() {
        return moduleId;
    }

    public List<YunduoLecture> getLectures() {
        return lectures;
    }

    public List<DownLoadVideo> getVideo() {
        return video;
    }

    /**
     * The four ids are written from outside, and the class itself never reads them back.
     */
    public void setGroupNewId(long groupNewId) {
        this.groupNewId = groupNewId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int getLevel() {
        // Level 0 places every chapter at the top of the expandable tree.
        return 0;
    }

    @Override
    public int getItemType() {
        // Each chapter uses the single item type 0.
        return 0;
    }
}
