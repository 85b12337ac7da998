package com.dravadex.yunduoketang.view.bean;

/**
 * 首页优惠券: a coupon the school hands out (id), with cclId the user's drawn record of it (0 while
 * not drawn). useWay 0 抵现 (insCashNum), 1 满减 (overCutNum off from overNum), 2 打折
 * (discountNum); commodityType 0 课程 or 1 课程包, useRange 0 all, 1 a category, 2 a course, with the
 * range's names.
 */
public class HomeCouponsListBean {

    private long id;
    private long cclId;
    private String timeLimitStr;
    private int useWay;
    private Double insCashNum;
    private Double overNum;
    private Double overCutNum;
    private Double discountNum;
    private int commodityType;
    private int useRange;
    private String rangeItemOneName;
    private String rangeItemSecondName;
    private String rangeItemCourseName;
    private String rangeItemPackageCategory;

    public long getId() {
        return id;
    }

    public long getCclId() {
        return cclId;
    }

    public String getTimeLimitStr() {
        return timeLimitStr;
    }

    public int getUseWay() {
        return useWay;
    }

    public Double getInsCashNum() {
        return insCashNum;
    }

    public Double getOverNum() {
        return overNum;
    }

    public Double getOverCutNum() {
        return overCutNum;
    }

    public Double getDiscountNum() {
        return discountNum;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public int getUseRange() {
        return useRange;
    }

    public String getRangeItemOneName() {
        return rangeItemOneName;
    }

    public String getRangeItemSecondName() {
        return rangeItemSecondName;
    }

    public String getRangeItemCourseName() {
        return rangeItemCourseName;
    }

    public String getRangeItemPackageCategory() {
        return rangeItemPackageCategory;
    }
}
