package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A start-page ad the welcome reply brought, kept per company and school so the splash screen
 * can show the newest one on the next launch.
 */
@Entity
public class AdInfo {

    @Id(autoincrement = true)
    private Long id;

    // Background color behind the image, e.g. "#d4e1ff".
    private String bgColor;

    // Address of the ad image.
    private String imgUrl;

    private long companyId;

    private long schoolId;

    public AdInfo(Long id, String bgColor, String imgUrl, long companyId, long schoolId) {
        this.id = id;
        this.bgColor = bgColor;
        this.imgUrl = imgUrl;
        this.companyId = companyId;
        this.schoolId = schoolId;
    }

    public AdInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
