/*
 * A replay-list group row for one module of a course's live lessons. It carries the module id, the
 * module name, and the module's LessonsBean replays. It is not a greenDAO entity and is held only
 * in memory or in JSON. The adapter expands it through AbstractExpandableItem. groupSelected
 * tracks whether the whole group is ticked.
 */
package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放模块: a module of a course's live lessons with its replays (lessons), as
 * course/getLivePlayBackRecords lists them; the group row (type 0) of the replay lists.
 */
public class LivePlayBean extends AbstractExpandableItem<LessonsBean> implements MultiItemEntity {

    private Long moduleId;

    private String moduleName;

    /**
     * A separate list from the sub-items that AbstractExpandableItem keeps for expansion. Filling
     * this list alone does not add children to the expanded view.
     */
    private List<LessonsBean> lessons = new ArrayList<>();

    /**
     * The Java transient keyword makes Gson skip this field, so it is neither sent nor read and
     * always starts false after parsing.
     */
    private transient boolean groupSelected;

    public LivePlayBean() {
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks this as a top-level item for the adapter's expand and collapse logic.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<LessonsBean> getLessons() {
        // A null list, from setLessons(null) or a JSON null, is replaced with an empty list, so
        // callers can iterate the result without a null check.
        if (lessons == null) {
            lessons = new ArrayList<>();
        }
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }
}
