package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The company (institution) the app is set up for, as company/getCurrtCompany returns it.
 */
@Entity
public class Company {

    @Id
    private long id;

    private String name;

    // The company's own domain, used as the school URL by private builds.
    private String domain;

    public Company(long id, String name, String domain) {
        this.id = id;
        this.name = name;
        this.domain = domain;
    }

    public Company() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
