package com.dravadex.yunduoketang.view.event;

/**
 * 密码已重置: the forgot-password screens close and the user logs in with the new password.
 */
public class SetPasswordEvent {
}
