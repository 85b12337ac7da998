/*
 * Represents one selectable chip. name, image and type are fixed at construction; only checked and
 * activited have setters, so those two are the state that can change after the chip is built.
 */
package com.dravadex.yunduoketang.view.bean;

import android.graphics.drawable.Drawable;

/**
 * One chip of a GridCheckAdapter: its name, code (type), optional end image, and the checked and
 * activated states.
 */
public class GridCheckItem {

    private String name;

    private Drawable image;

    private boolean checked;

    /**
     * Starts false in both constructors and changes only through setActivited, independently of
     * checked.
     */
    private boolean activited;

    private int type;

    /**
     * Builds a chip without an image by delegating with a null Drawable, so getImage returns null
     * for it.
     */
    public GridCheckItem(String name, boolean checked, int type) {
        this(name, null, checked, type);
    }

    public GridCheckItem(String name, Drawable image, boolean checked, int type) {
        this.name = name;
        this.image = image;
        this.checked = checked;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isActivited() {
        return activited;
    }

    public void setActivited(boolean activited) {
        this.activited = activited;
    }
}
