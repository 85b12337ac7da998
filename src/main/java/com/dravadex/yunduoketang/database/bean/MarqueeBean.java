/*
 * A greenDAO entity that stores the school's marquee text, font size and font colour for display
 * over playing videos. All three values are kept as strings.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The school's marquee over playing videos (company/marquee): text, size and colour.
 */
@Entity
public class MarqueeBean {

    /**
     * Left null on insert so that greenDAO assigns the key.
     */
    @Id(autoincrement = true)
    private Long id;

    private String content;

    /**
     * Kept as a string, so it must be converted to a number before it can size text.
     */
    private String fontSize;

    /**
     * MarqueeView.setTextColorByString parses strings like this one and keeps the current colour
     * when parsing fails.
     */
    private String fontColor;

    public MarqueeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
