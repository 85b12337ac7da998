/*
 * Serves as a top-level row in the question-bank search list. getItemType returns TYPE_LEVEL_0 for
 * every bank, while its Tk2Subject entries return TYPE_LEVEL_1, so the multi-type adapter can tell
 * bank rows from subject rows.
 */
package com.dravadex.yunduoketang.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.view.adapter.Tk2SearchNetHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A question bank with its subjects. arrow is the subject change list's fold state (0 folded).
 */
public class Tk2Bean implements MultiItemEntity {
    private long id;
    private String kbName;
    private String iconUrl;
    /**
     * Starts empty, and getSubjects returns this same list rather than a copy.
     */
    private List<Tk2Subject> subjects = new ArrayList<>();
    private int arrow;

    public long getId() {
        return id;
    }

    public String getKbName() {
        return kbName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Tk2Subject> getSubjects() {
        return subjects;
    }

    public int getArrow() {
        return arrow;
    }

    public void setArrow(int arrow) {
        this.arrow = arrow;
    }

    @Override
    public int getItemType() {
        return Tk2SearchNetHistoryAdapter.TYPE_LEVEL_0;
    }
}
