package com.dravadex.yunduoketang.net.response.bean;

/**
 * course/protocol/check/mix: for one product of the order, the protocol to sign and whether it is
 * signed (signFlag 0: not yet).
 */
public class PayorderCheckBean {

    private int productType;
    private int productId;
    private long protocolId;
    private int signFlag;
    private String protocolTitle;

    public int getProductType() {
        return productType;
    }

    public int getProductId() {
        return productId;
    }

    public long getProtocolId() {
        return protocolId;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }
}
