package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The moving watermark text the players show over videos (company/marquee). Its JSON is handed to
 * the players, which read it with the same field names.
 */
@Entity
public class MarqueeBean {

    @Id
    private Long id;

    // 1 when the watermark is switched on.
    private int stauts;

    private String content;

    private int fontSize;

    // Color as text, e.g. "#ff0000".
    private String fontColor;

    // 0 to 100.
    private int transparency;

    // Which of the nine movement patterns to use.
    private int marqueeLineId;

    private int intervalTime;

    // -1 repeats for ever.
    private int cycleTime;

    // Milliseconds one pass takes.
    private long singleCostTime;

    public MarqueeBean(Long id, int stauts, String content, int fontSize, String fontColor,
            int transparency, int marqueeLineId, int intervalTime, int cycleTime,
            long singleCostTime) {
        this.id = id;
        this.stauts = stauts;
        this.content = content;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.transparency = transparency;
        this.marqueeLineId = marqueeLineId;
        this.intervalTime = intervalTime;
        this.cycleTime = cycleTime;
        this.singleCostTime = singleCostTime;
    }

    public MarqueeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStauts() {
        return this.stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getTransparency() {
        return this.transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getMarqueeLineId() {
        return this.marqueeLineId;
    }

    public void setMarqueeLineId(int marqueeLineId) {
        this.marqueeLineId = marqueeLineId;
    }

    public int getIntervalTime() {
        return this.intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getCycleTime() {
        return this.cycleTime;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public long getSingleCostTime() {
        return this.singleCostTime;
    }

    public void setSingleCostTime(long singleCostTime) {
        this.singleCostTime = singleCostTime;
    }
}
