package com.dravadex.yunduoketang.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.view.adapter.Tk2SearchNetHistoryAdapter;

/**
 * A subject of a question bank; checked marks the user's current subject. In the search list
 * parentPosition is the index of its bank's row.
 */
public class Tk2Subject implements MultiItemEntity {
    private long id;
    private String subjectName;
    private boolean checked;
    private int parentPosition;

    public long getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public int getItemType() {
        return Tk2SearchNetHistoryAdapter.TYPE_LEVEL_1;
    }
}
