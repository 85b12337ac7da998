package com.dravadex.yunduoketang.view.bean;

/**
 * 我的优惠券 (usersIntegral/getCouponByPage): its data is the user's drawn coupons for one
 * commodity, each usable unless it carries a cantUseReason.
 */
public class MyCouponBean {

    /**
     * One coupon by its code: its kind (useWay, see CouponTypeEnum) and amounts, scope text, end
     * date, why it cannot be used here (empty when it can), newFlag 1 when the pay page has not
     * listed it before, and fold, the pay page's own state of its reason row.
     */
    public static class DataBean {
        private String code;
        private int useWay;
        private double insCashNum;
        private double overNum;
        private double overCutNum;
        private double discountNum;
        private String rangeDesc;
        private String timeLimitTo;
        private String cantUseReason;
        private int newFlag;
        private boolean fold;

        public String getCode() {
            return code;
        }

        public int getUseWay() {
            return useWay;
        }

        public double getInsCashNum() {
            return insCashNum;
        }

        public double getOverNum() {
            return overNum;
        }

        public double getOverCutNum() {
            return overCutNum;
        }

        public double getDiscountNum() {
            return discountNum;
        }

        public String getRangeDesc() {
            return rangeDesc;
        }

        public String getTimeLimitTo() {
            return timeLimitTo;
        }

        public String getCantUseReason() {
            return cantUseReason;
        }

        public int getNewFlag() {
            return newFlag;
        }

        public boolean isFold() {
            return fold;
        }

        public void setFold(boolean fold) {
            this.fold = fold;
        }
    }
}
