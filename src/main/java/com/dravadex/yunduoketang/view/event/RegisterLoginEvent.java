package com.dravadex.yunduoketang.view.event;

/**
 * 注册/登录成功: the user is now logged in; the login screens close.
 */
public class RegisterLoginEvent {
}
