package com.dravadex.yunduoketang.net.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.google.gson.Gson;

/**
 * A course as course/queryCourseNew lists it and course/queryCourseDetail returns it (Gson): its
 * ids (course, commodity, order, protocol), name and price, what the user has of it (bought,
 * collected, expired, vip), its sale limits, consulting contacts, and the study percentages (0
 * to 100) at which a lecture counts as studied and as finished. It travels between screens as a
 * Parcelable of its JSON.
 */
public class CourseBean implements Parcelable {

    private long id;
    private String name;
    private Integer comId;
    private int orderId;
    private long protocolId;
    private int signFlag;
    private int productType;
    private int productId;
    private long itemOneId;
    private long itemSecondId;
    private String originalPrice;
    private double currentVipPrice;
    private Integer buyFlag;
    private String cover;
    private int videoFlag;
    private Integer buyNums;
    private int buyNumMax;
    private int limitBuyFlag;
    private int sellType;
    private int onlyVipFlag;
    private int userIsVip;
    private Integer collectFlag;
    private int isOutDate;
    private int meetFlag;
    private int meet_totalClassHour;
    private int meet_lessonPlan;
    private int stuAuth;
    private long teacherId;
    private String counselMobile;
    private String counselQrCode;
    private String studyCountPercent;
    private String studyFinishPercent;
    private float over_flow_time;
    private String over_flow_info;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getComId() {
        return comId;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getProtocolId() {
        return protocolId;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public int getProductType() {
        return productType;
    }

    public int getProductId() {
        return productId;
    }

    public long getItemOneId() {
        return itemOneId;
    }

    public long getItemSecondId() {
        return itemSecondId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * The price the current user pays (the member price for members).
     */
    public double getcurrentVipPrice() {
        return currentVipPrice;
    }

    /**
     * 1 when the user has the course (bought or joined).
     */
    public Integer getBuyFlag() {
        return buyFlag;
    }

    public Integer getBuyNums() {
        return buyNums;
    }

    public int getBuyNumMax() {
        return buyNumMax;
    }

    public int getLimitBuyFlag() {
        return limitBuyFlag;
    }

    /**
     * 1 when the course is sold only through customer service.
     */
    public int getSellType() {
        return sellType;
    }

    public int getOnlyVipFlag() {
        return onlyVipFlag;
    }

    public int getUserIsVip() {
        return userIsVip;
    }

    public Integer getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(Integer collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getIsOutDate() {
        return isOutDate;
    }

    /**
     * Whether the course can still be studied (it is not past its validity).
     */
    public boolean isDataValid() {
        return isOutDate != 1;
    }

    /**
     * Whether it is a one-to-one (meet) course.
     */
    public boolean isMeet() {
        return meetFlag == 1;
    }

    /**
     * Hours of a one-to-one course in all (0: no limit) and hours already booked.
     */
    public int getMeet_totalClassHour() {
        return meet_totalClassHour;
    }

    public int getMeet_lessonPlan() {
        return meet_lessonPlan;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public int getStuAuth() {
        return stuAuth;
    }

    public String getCounselMobile() {
        return counselMobile;
    }

    public String getCounselQrCode() {
        return counselQrCode;
    }

    /**
     * The course's id, which the video services name classTypeId.
     */
    public long getClassTypeId() {
        return id;
    }

    /**
     * Whether the user has the course (joined or bought).
     */
    public boolean isValidBuy() {
        return buyFlag != null && buyFlag == 1;
    }

    /**
     * Minutes of a trial lecture (freeFlag 2) that may be watched without having the course.
     */
    public float getOver_flow_time() {
        return over_flow_time;
    }

    /**
     * The toast shown when the trial minutes are over; empty for the app's own text.
     */
    public String getOver_flow_info() {
        return over_flow_info;
    }

    public double getStudyCountPercentDouble() {
        return toDouble(studyCountPercent);
    }

    public double getStudyFinishPercentDouble() {
        return toDouble(studyFinishPercent);
    }

    /**
     * The server may send a percentage as a number or a string; a missing one counts as 0.
     */
    private static double toDouble(String value) {
        return CheckUtil.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), CourseBean.class);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    public String getCover() {
        return cover;
    }

    /**
     * 1 when the course has a video list.
     */
    public int getVideoFlag() {
        return videoFlag;
    }
}
