package com.dravadex.yunduoketang.view.event;

/**
 * 回到登录: the login screens that are still open close.
 */
public class ToLoginEvent {
}
