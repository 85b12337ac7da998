package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * An order as the pay endpoints return it: payOrder/createAppOrder gives the order with its
 * commodity, whether several coupons may be used (multipleCouponFlag 1) and the payment types'
 * keys; payOrder/validateSignCoupons the price, the coupons' part and what is left to pay;
 * payOrder/appPayNew the payment's state (BaseCommon.PAY_NON, PAY_CANCLE or PAY_SUCCESS).
 */
public class PayOrderBean {

    private long orderId;
    private String orderCode;
    private String commodityName;
    private double price;
    private double couponPrice;
    private double payPrice;
    private int multipleCouponFlag;
    private List<String> payTypes;
    private String payStatus;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public double getPrice() {
        return price;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getMultipleCouponFlag() {
        return multipleCouponFlag;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
