/*
 * Holds the schema for all 23 entity tables. Static methods create or drop every table in one
 * pass, the constructor registers each DAO class so the base class keeps a config for it, and
 * newSession hands those configs to a new DaoSession. The nested OpenHelper ties table creation to
 * Android's database open cycle at SCHEMA_VERSION, and DevOpenHelper handles a version change by
 * dropping and recreating everything. The three lists of DAO classes must name the same classes: a
 * DAO missing from createAllTables would have no table, and one missing from the constructor would
 * make DaoSession's constructor fail.
 */
package com.dravadex.yunduoketang.database.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, creates and drops their tables and opens
 * sessions. Laid out as greenDAO's generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. Raising it makes Android call onUpgrade
     * on existing databases, which with DevOpenHelper wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement becomes CREATE TABLE IF NOT EXISTS, so a database
        // that already has some tables gains only the missing ones. With false, an existing table
        // makes execSQL throw and stops the remaining creates.
        AdInfoDao.createTable(db, ifNotExists);
        CompanyDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
        SysConfigServiceDao.createTable(db, ifNotExists);
        TikuTopicConfigDao.createTable(db, ifNotExists);
        InviteConfigBeanDao.createTable(db, ifNotExists);
        TemplateStyleDao.createTable(db, ifNotExists);
        MenuBarBeanDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SearchSubjectHistoryDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        CourseListDao.createTable(db, ifNotExists);
        OpenCourseDao.createTable(db, ifNotExists);
        QaSaveDataDao.createTable(db, ifNotExists);
        QaHistoryDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        SubmitStudyProgressBeanDao.createTable(db, ifNotExists);
        Tk2UnLoginSubjectDao.createTable(db, ifNotExists);
        MarqueeBeanDao.createTable(db, ifNotExists);
        DownLoadVideoPermissionDao.createTable(db, ifNotExists);
        LessonsBeanDao.createTable(db, ifNotExists);
        VideoCourseBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw and skips
        // the drops after it.
        AdInfoDao.dropTable(db, ifExists);
        CompanyDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
        SysConfigServiceDao.dropTable(db, ifExists);
        TikuTopicConfigDao.dropTable(db, ifExists);
        InviteConfigBeanDao.dropTable(db, ifExists);
        TemplateStyleDao.dropTable(db, ifExists);
        MenuBarBeanDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SearchSubjectHistoryDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        CourseListDao.dropTable(db, ifExists);
        OpenCourseDao.dropTable(db, ifExists);
        QaSaveDataDao.dropTable(db, ifExists);
        QaHistoryDao.dropTable(db, ifExists);
        DownLoadVideoDao.dropTable(db, ifExists);
        SubmitStudyProgressBeanDao.dropTable(db, ifExists);
        Tk2UnLoginSubjectDao.dropTable(db, ifExists);
        MarqueeBeanDao.dropTable(db, ifExists);
        DownLoadVideoPermissionDao.dropTable(db, ifExists);
        LessonsBeanDao.dropTable(db, ifExists);
        VideoCourseBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds a DaoConfig for each DAO from this database and stores it in
        // daoConfigMap. Every session created below reads its configs from that map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdInfoDao.class);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(SysConfigServiceDao.class);
        registerDaoClass(TikuTopicConfigDao.class);
        registerDaoClass(InviteConfigBeanDao.class);
        registerDaoClass(TemplateStyleDao.class);
        registerDaoClass(MenuBarBeanDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SearchSubjectHistoryDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(CourseListDao.class);
        registerDaoClass(OpenCourseDao.class);
        registerDaoClass(QaSaveDataDao.class);
        registerDaoClass(QaHistoryDao.class);
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(SubmitStudyProgressBeanDao.class);
        registerDaoClass(Tk2UnLoginSubjectDao.class);
        registerDaoClass(MarqueeBeanDao.class);
        registerDaoClass(DownLoadVideoPermissionDao.class);
        registerDaoClass(LessonsBeanDao.class);
        registerDaoClass(VideoCourseBeanDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes each session cache loaded entities by key, so loading
        // the same row twice within one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to load a fresh
        // object on every query.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs for a database that has no tables yet;
            // any existing table would make creation throw.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a table absent in the old schema does not stop the upgrade,
            // then rebuilds through onCreate. Every row is discarded whatever oldVersion and
            // newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
