/*
 * Holds one protocol's type, address, body text and title as a serializable value with plain
 * getters and setters and no logic.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * It is Serializable without a declared serialVersionUID, so it uses the value the runtime derives
 * from the class shape, and adding or changing fields changes that value.
 */
public class ProtocolEntity implements Serializable {

    //协议类型
    int protocolType;
    //协议地址
    String protocolUrl;
    //协议内容
    String protocolContent;
    //协议标题
    String protocolTitle;

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }
}
