package com.dravadex.yunduoketang.view.bean;

/**
 * One entry of the course detail's settings sheet: its icon, its label, and whether it is on.
 */
public class MeetVideoSettingBean {

    private int image;
    private String content;
    private boolean click;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
