package com.dravadex.yunduoketang.basemodule.marquee;

/**
 * The school's marquee (company/marquee) as the players read it from the JSON they are handed:
 * whether it shows (stauts), its text, font size and colour ("0x" + RGB), transparency (0-100),
 * line (1-9 on the screen), blink interval and one pass's time (ms), and passes (-1: endless).
 */
public class MarqueeBean {

    private int stauts;
    private String content;
    private int fontSize;
    private String fontColor;
    private int transparency;
    private int marqueeLineId;
    private int intervalTime;
    private int cycleTime;
    private int singleCostTime;

    public int getStauts() {
        return stauts;
    }

    public String getContent() {
        return content;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getTransparency() {
        return transparency;
    }

    public int getMarqueeLineId() {
        return marqueeLineId;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public int getSingleCostTime() {
        return singleCostTime;
    }
}
