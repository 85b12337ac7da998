package com.dravadex.yunduoketang.view.bean;

import java.io.Serializable;

/**
 * The school's customer service (company/contact/config): phone and QR code.
 */
public class ContactUsBean implements Serializable {

    private String mobile;
    private String qrCode;

    public String getMobile() {
        return mobile;
    }

    public String getQrCode() {
        return qrCode;
    }
}
