/*
 * Lists the payment methods, each with an icon, a Chinese label, a server key and a sort rank, and
 * turns a server key back into a method.
 */
package com.dravadex.yunduoketang.view.typeEnum;

import com.dravadex.yunduoketang.R;

public enum PayTypeInfoEnum {
    LBFPAY(R.mipmap.fenqi_icon, "分期支付", "PAY_TYPE_THIRDPARTY_STAGE", 1),
    ALIPAY(R.mipmap.alipay, "支付宝支付官方", "PAY_TYPE_ZFB", 2),
    WECHAT(R.mipmap.wechat, "微信支付官方", "PAY_TYPE_WX_APP", 3),
    PAY_TYPE_HF_ZFB(R.mipmap.alipay, "支付宝支付", "PAY_TYPE_HF_ZFB", 4),
    PAY_TYPE_HF_WX(R.mipmap.wechat, "微信支付", "PAY_TYPE_HF_WX", 5),
    ALIPAY_QRCODE(R.mipmap.alipay_qrcode, "支付宝个人转账", "PAY_TYPE_ZFB_ZZ", 6),
    WECHAT_QRCODE(R.mipmap.wechat_qrcode, "微信个人转账", "PAY_TYPE_WX_PERSON", 7),
    REMITTANCE(R.mipmap.remittance, "银行汇款", "PAY_TYPE_REMIT", 8);

    /**
     * PAY_OTHER is a compile-time constant, so reading it here before its declaration is legal.
     */
    public static String getPayOther() {
        return PAY_OTHER;
    }

    /**
     * No constant's key equals this value, so passing it to getTypeEnumByName yields REMITTANCE.
     */
    public static final String PAY_OTHER = "PAY_TYPE_OTHER";

    String name;
    int imgResId;
    String key;
    /**
     * Runs 1 to 8 in declaration order.
     */
    int sortby;

    PayTypeInfoEnum(int imgResId, String name, String key, int sortby) {
        this.name = name;
        this.imgResId = imgResId;
        this.key = key;
        this.sortby = sortby;
    }

    /**
     * Matches against key, not the label, ignoring case; "pay_type_zfb" gives ALIPAY, while an
     * unknown or null key gives REMITTANCE.
     */
    public static PayTypeInfoEnum getTypeEnumByName(String name) {
        for (PayTypeInfoEnum dtEnum : PayTypeInfoEnum.values()) {
            if (dtEnum.getKey().equalsIgnoreCase(name)) {
                return dtEnum;
            }
        }

        return PayTypeInfoEnum.REMITTANCE;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getSortby() {
        return sortby;
    }
}
