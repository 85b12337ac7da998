package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 短信验证码: the code the server sent to the phone and the uuid that identifies that sending;
 * both go back with the sign-up or password reset. Serializable, as screens pass it in Intents.
 */
public class SmsCode implements Serializable {

    private String smsCode;

    private String uuid;

    public String getSmsCode() {
        return smsCode;
    }

    public String getUuid() {
        return uuid;
    }
}
