package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One tab of the main screen's bottom bar, as company/loadMenuBar lists it.
 */
@Entity
public class MenuBarBean {

    @Id
    private Long id;

    // Tab title.
    private String name;

    // What the tab opens: index, course, tiku, live, mine ...
    private String type;

    // Position of the tab, smallest first.
    private int sort;

    private String iconUrl;

    public MenuBarBean(Long id, String name, String type, int sort, String iconUrl) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.sort = sort;
        this.iconUrl = iconUrl;
    }

    public MenuBarBean() {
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
