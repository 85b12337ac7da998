package com.dravadex.yunduoketang.view.event;

/**
 * 刷新我的作业: a homework paper was handed in; the homework list reloads. type tells which
 * list (1: after-class homework).
 */
public class RefreshMyWorkEvent {

    public final int type;

    public RefreshMyWorkEvent(int type) {
        this.type = type;
    }
}
