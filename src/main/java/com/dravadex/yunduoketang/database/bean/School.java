/*
 * A greenDAO entity for one school of a company. The boxed id may be null before insert, while
 * companyId is a primitive, so it always holds a value and reads as 0 when never set.
 */
package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One school (campus) of the current company.
 */
@Entity
public class School {

    @Id
    private Long id;

    private String name;

    /**
     * Links the school to its company; as a primitive long, a school with no company set reads as
     * 0 rather than null.
     */
    private long companyId;

    // Suffix that identifies the school in the login school search.
    private String schoolSuffix;

    /**
     * Arguments follow column order; pass null for id only if the database is to assign it.
     */
    public School(Long id, String name, long companyId, String schoolSuffix) {
        this.id = id;
        this.name = name;
        this.companyId = companyId;
        this.schoolSuffix = schoolSuffix;
    }

    public School() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getSchoolSuffix() {
        return this.schoolSuffix;
    }

    public void setSchoolSuffix(String schoolSuffix) {
        this.schoolSuffix = schoolSuffix;
    }
}
