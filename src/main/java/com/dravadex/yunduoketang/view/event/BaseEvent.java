package com.dravadex.yunduoketang.view.event;

/**
 * A plain EventBus event told apart by its flag (1000: the download list changed).
 */
public class BaseEvent {

    private final int flag;

    public BaseEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
