package com.dravadex.yunduoketang.view.event;

/**
 * 登录状态已变化: posted after a login or sign-up so that screens showing user data reload it.
 */
public class LoginRefreshEvent {
}
