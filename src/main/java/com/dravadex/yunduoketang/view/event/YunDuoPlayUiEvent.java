/*
 * Event that carries a position, an action code and, from the three-argument constructor only, a
 * speed string. The other constructor leaves speed null.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 播放设置变化（倍速、后台播放、循环、自动续播），action 取 YunDuoVideoUI.Action*
 */
public class YunDuoPlayUiEvent {

    private final int position;
    private final int action;
    private String speed;

    public YunDuoPlayUiEvent(int position, int action) {
        this.position = position;
        this.action = action;
    }

    public YunDuoPlayUiEvent(int position, int action, String speed) {
        this(position, action);
        this.speed = speed;
    }

    public int getPosition() {
        return position;
    }

    public int getAction() {
        return action;
    }

    /**
     * Null unless the event was built with a speed, so receivers should check the action before
     * using it.
     */
    public String getSpeed() {
        return speed;
    }
}
