package com.dravadex.yunduoketang.database.bean;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.MenuBarBeanDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * The school's page templates and theme (company/loadMenuBar); the app keeps one row. Each
 * template code is a ThemeModeEnum code. The bottom-bar tabs of the same reply are kept in the
 * MenuBarBean table and come back through getNavigators().
 */
@Entity
public class TemplateStyle {

    @Id
    private Long id;

    // Template of the home page.
    public int indexTemplateStyle;

    // 1 when the home page wraps its content.
    public int wrapFlag;

    // Skin name, e.g. "themeBlue".
    private String themeColor;

    private int tikuDetailTemplate;

    private int courseDetailTemplate;

    private int packageDetailTemplate;

    private int personalCenterTemplateStyle;

    private int classScheduleTemplate;

    // Filled by Gson from the reply; for a row read from the database it is loaded from the
    // MenuBarBean table on first access.
    @Transient
    private List<MenuBarBean> navigators;

    // Set by TemplateStyleDao when the row is loaded or stored; transient so Gson leaves it out.
    @Transient
    private transient DaoSession daoSession;

    public TemplateStyle(Long id, int indexTemplateStyle, int wrapFlag, String themeColor,
            int tikuDetailTemplate, int courseDetailTemplate, int packageDetailTemplate,
            int personalCenterTemplateStyle, int classScheduleTemplate) {
        this.id = id;
        this.indexTemplateStyle = indexTemplateStyle;
        this.wrapFlag = wrapFlag;
        this.themeColor = themeColor;
        this.tikuDetailTemplate = tikuDetailTemplate;
        this.courseDetailTemplate = courseDetailTemplate;
        this.packageDetailTemplate = packageDetailTemplate;
        this.personalCenterTemplateStyle = personalCenterTemplateStyle;
        this.classScheduleTemplate = classScheduleTemplate;
    }

    public TemplateStyle() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndexTemplateStyle() {
        return this.indexTemplateStyle;
    }

    public void setIndexTemplateStyle(int indexTemplateStyle) {
        this.indexTemplateStyle = indexTemplateStyle;
    }

    public int getWrapFlag() {
        return this.wrapFlag;
    }

    public void setWrapFlag(int wrapFlag) {
        this.wrapFlag = wrapFlag;
    }

    public String getThemeColor() {
        return this.themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getTikuDetailTemplate() {
        return this.tikuDetailTemplate;
    }

    public void setTikuDetailTemplate(int tikuDetailTemplate) {
        this.tikuDetailTemplate = tikuDetailTemplate;
    }

    public int getCourseDetailTemplate() {
        return this.courseDetailTemplate;
    }

    public void setCourseDetailTemplate(int courseDetailTemplate) {
        this.courseDetailTemplate = courseDetailTemplate;
    }

    public int getPackageDetailTemplate() {
        return this.packageDetailTemplate;
    }

    public void setPackageDetailTemplate(int packageDetailTemplate) {
        this.packageDetailTemplate = packageDetailTemplate;
    }

    public int getPersonalCenterTemplateStyle() {
        return this.personalCenterTemplateStyle;
    }

    public void setPersonalCenterTemplateStyle(int personalCenterTemplateStyle) {
        this.personalCenterTemplateStyle = personalCenterTemplateStyle;
    }

    public int getClassScheduleTemplate() {
        return this.classScheduleTemplate;
    }

    public void setClassScheduleTemplate(int classScheduleTemplate) {
        this.classScheduleTemplate = classScheduleTemplate;
    }

    /**
     * The bottom-bar tabs, in their sort order. Resolved from the MenuBarBean table on first
     * access when the row came from the database; a parsed reply returns what Gson filled in
     * (null when the reply had none).
     */
    public List<MenuBarBean> getNavigators() {
        if (navigators == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return null;
            }
            List<MenuBarBean> navigatorsNew = daoSession.getMenuBarBeanDao().queryBuilder()
                    .orderAsc(MenuBarBeanDao.Properties.Sort).list();
            synchronized (this) {
                if (navigators == null) {
                    navigators = navigatorsNew;
                }
            }
        }
        return navigators;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
