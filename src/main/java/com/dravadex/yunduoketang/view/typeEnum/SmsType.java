/*
 * Holds, as constants of a source-only annotation, the verification code types for password
 * recovery, registration and phone change.
 */
package com.dravadex.yunduoketang.view.typeEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SmsType {
    /**
     * 找回密码,注册,变更手机号的验证码类型
     */
    String SMS_FIND = "findPwd", SMS_REGISTER = "regist",SMS_CHANGE_PHONE = "updatePhone";
}
