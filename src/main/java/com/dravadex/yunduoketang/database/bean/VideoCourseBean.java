/*
 * Serves two roles: a greenDAO row for one cached chapter with its lectures, and an expandable
 * group item for a list adapter whose children are DownLoadVideo entries. The @Transient fields
 * video and groupSelected hold only list state, so they are not stored and start empty and false
 * on each new object. Gson maps the reply's "name" key to chapterName.
 */
package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * One chapter of a course's video list as the cache manager keeps it (course/queryCourseVideoListNew
 * stored for the user and course), with its lectures; in the cache list it is the group row of
 * the chapter's downloads.
 */
@Entity
public class VideoCourseBean extends AbstractExpandableItem<DownLoadVideo> implements MultiItemEntity {

    @Id
    private Long id;

    /**
     * Gson reads and writes this field under the JSON key "name", so renaming the Java field does
     * not change the reply mapping.
     */
    @SerializedName("name")
    private String chapterName;

    private long updateTime;

    private long groupNewId;

    private long courseId;

    private long userId;

    // Stored as JSON by the DAO.
    private List<YunduoLecture> lectures;

    /**
     * Not stored; starts empty and is filled through the list that getVideo returns.
     */
    @Transient
    private List<DownLoadVideo> video = new ArrayList<>();

    /**
     * Whether the whole chapter is ticked in the cache list; kept only in memory, so it is false
     * again after a reload.
     */
    @Transient
    private boolean groupSelected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getGroupNewId() {
        return groupNewId;
    }

    public void setGroupNewId(long groupNewId) {
        this.groupNewId = groupNewId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<YunduoLecture> getLectures() {
        return lectures;
    }

    public void setLectures(List<YunduoLecture> lectures) {
        this.lectures = lectures;
    }

    /**
     * Never returns null: if the field was set to null, a new empty list replaces it, so callers
     * can add to the result directly.
     */
    public List<DownLoadVideo> getVideo() {
        if (video == null) {
            video = new ArrayList<>();
        }
        return video;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    /**
     * Level 0 makes this the top level of the expandable list, with the DownLoadVideo children
     * below it.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * The adapter's item type 0 for chapter group rows; child rows need a different type to be
     * drawn differently.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
