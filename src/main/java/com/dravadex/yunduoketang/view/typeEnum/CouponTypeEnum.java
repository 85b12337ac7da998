package com.dravadex.yunduoketang.view.typeEnum;

/**
 * Coupon kinds by the server's useWay: 0 抵现 takes its amount off, 1 满减 takes overCutNum off
 * an order of at least overNum, 2 打折 pays discountNum tenths of the price, 3 一口价 sets the
 * price to its amount. Unknown useWays give OTHER.
 */
public enum CouponTypeEnum {
    CASH(0, "抵现券"),
    CUT(1, "满减券"),
    DISCOUNT(2, "打折券"),
    OKBUY(3, "一口价券"),
    OTHER(-1, "优惠券");

    private int type;
    private String des;

    CouponTypeEnum(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public static CouponTypeEnum getTypeEnumByType(int type) {
        for (CouponTypeEnum dtEnum : CouponTypeEnum.values()) {
            if (dtEnum.type == type) {
                return dtEnum;
            }
        }
        return CouponTypeEnum.OTHER;
    }

    public String getDes() {
        return des;
    }
}
