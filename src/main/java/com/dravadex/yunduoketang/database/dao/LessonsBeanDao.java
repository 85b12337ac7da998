/*
 * Maps LessonsBean objects to LESSONS_BEAN through greenDAO's AbstractDao. The key is not an _id
 * column but LESSON_ID, so the lesson id itself is the SQLite row id. Inserts go through
 * bindValues and then updateKeyAfterInsert, which writes the row id into lessonId. Loads go
 * through readKey and the readEntity pair, where the entity-returning overload delegates to the
 * filling one. Column order follows the Properties ordinals and must agree across createTable, the
 * binders (parameter ordinal + 1) and the readers (column offset + ordinal).
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.LessonsBean;

/**
 * DAO for table "LESSONS_BEAN", laid out as greenDAO's generator writes it.
 */
public class LessonsBeanDao extends AbstractDao<LessonsBean, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LESSONS_BEAN";

    /**
     * Properties of entity LessonsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is lessonId at ordinal 0, so getKey, hasKey, readKey and
         * updateKeyAfterInsert all work on lessonId.
         */
        public final static Property LessonId = new Property(0, Long.class, "lessonId", true, "LESSON_ID");
        /**
         * CourseId, UserId and CompanyId are the only primitive properties, so they map to the
         * only NOT NULL columns.
         */
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(3, long.class, "companyId", false, "COMPANY_ID");
        /**
         * ModuleId is a boxed Long, so MODULE_ID may hold NULL and is skipped when binding a null
         * value.
         */
        public final static Property ModuleId = new Property(4, Long.class, "moduleId", false, "MODULE_ID");
        public final static Property LessonName = new Property(5, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property LiveType = new Property(6, String.class, "liveType", false, "LIVE_TYPE");
        public final static Property LiveRoomNo = new Property(7, String.class, "liveRoomNo", false, "LIVE_ROOM_NO");
        public final static Property AssessToken = new Property(8, String.class, "assessToken", false, "ASSESS_TOKEN");
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
        public final static Property PrivateDomain = new Property(10, String.class, "privateDomain", false, "PRIVATE_DOMAIN");
        public final static Property OfflinePackageUrl = new Property(11, String.class, "offlinePackageUrl", false, "OFFLINE_PACKAGE_URL");
        public final static Property LocalUrl = new Property(12, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property State = new Property(13, String.class, "state", false, "STATE");
    }


    public LessonsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LESSON_ID INTEGER PRIMARY KEY aliases the rowid without AUTOINCREMENT. A supplied lesson
        // id is stored as given, and a null one gets one more than the largest existing key.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSONS_BEAN\" (" + //
                "\"LESSON_ID\" INTEGER PRIMARY KEY ," + // 0: lessonId
                "\"COURSE_ID\" INTEGER NOT NULL," + // 1: courseId
                "\"USER_ID\" INTEGER NOT NULL," + // 2: userId
                "\"COMPANY_ID\" INTEGER NOT NULL," + // 3: companyId
                "\"MODULE_ID\" INTEGER," + // 4: moduleId
                "\"LESSON_NAME\" TEXT," + // 5: lessonName
                "\"LIVE_TYPE\" TEXT," + // 6: liveType
                "\"LIVE_ROOM_NO\" TEXT," + // 7: liveRoomNo
                "\"ASSESS_TOKEN\" TEXT," + // 8: assessToken
                "\"TOKEN\" TEXT," + // 9: token
                "\"PRIVATE_DOMAIN\" TEXT," + // 10: privateDomain
                "\"OFFLINE_PACKAGE_URL\" TEXT," + // 11: offlinePackageUrl
                "\"LOCAL_URL\" TEXT," + // 12: localUrl
                "\"STATE\" TEXT);"); // 13: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error. With true, it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSONS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonsBean entity) {
        // Cleared first because eleven of the fourteen columns may be skipped below. A skipped
        // index must read as NULL rather than keep the prior lesson's value.
        stmt.clearBindings();

        // A null lessonId leaves parameter 1 unbound, so SQLite assigns the row id and
        // updateKeyAfterInsert copies it back. A set lessonId becomes the key directly.
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(1, lessonId);
        }
        // The three primitive ids are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getCompanyId());

        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(5, moduleId);
        }

        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(6, lessonName);
        }

        String liveType = entity.getLiveType();
        if (liveType != null) {
            stmt.bindString(7, liveType);
        }

        String liveRoomNo = entity.getLiveRoomNo();
        if (liveRoomNo != null) {
            stmt.bindString(8, liveRoomNo);
        }

        String assessToken = entity.getAssessToken();
        if (assessToken != null) {
            stmt.bindString(9, assessToken);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }

        String privateDomain = entity.getPrivateDomain();
        if (privateDomain != null) {
            stmt.bindString(11, privateDomain);
        }

        String offlinePackageUrl = entity.getOfflinePackageUrl();
        if (offlinePackageUrl != null) {
            stmt.bindString(12, offlinePackageUrl);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(13, localUrl);
        }

        // state is ordinal 13 and therefore parameter 14, the last one.
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw SQLiteStatement, and the two must bind
     * the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonsBean entity) {
        stmt.clearBindings();

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(1, lessonId);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getCompanyId());

        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(5, moduleId);
        }

        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(6, lessonName);
        }

        String liveType = entity.getLiveType();
        if (liveType != null) {
            stmt.bindString(7, liveType);
        }

        String liveRoomNo = entity.getLiveRoomNo();
        if (liveRoomNo != null) {
            stmt.bindString(8, liveRoomNo);
        }

        String assessToken = entity.getAssessToken();
        if (assessToken != null) {
            stmt.bindString(9, assessToken);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }

        String privateDomain = entity.getPrivateDomain();
        if (privateDomain != null) {
            stmt.bindString(11, privateDomain);
        }

        String offlinePackageUrl = entity.getOfflinePackageUrl();
        if (offlinePackageUrl != null) {
            stmt.bindString(12, offlinePackageUrl);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(13, localUrl);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(14, state);
        }
    }

    /**
     * Reads LESSON_ID from offset + 0. A NULL value gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an empty bean and fills it through the overload below, keeping one copy of the
     * mapping. For example, offset 2 reads state from cursor column 15.
     */
    @Override
    public LessonsBean readEntity(Cursor cursor, int offset) {
        LessonsBean entity = new LessonsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Every field is overwritten, so no mapped field keeps its earlier value. The primitive ids
     * are read with no null check, and the other columns map NULL to null.
     */
    @Override
    public void readEntity(Cursor cursor, LessonsBean entity, int offset) {
        entity.setLessonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setCompanyId(cursor.getLong(offset + 3));
        entity.setModuleId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLessonName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLiveType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLiveRoomNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAssessToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrivateDomain(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOfflinePackageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * rowId equals LESSON_ID because that column aliases the rowid. For example, inserting with
     * lessonId 7 returns 7. Inserting with a null lessonId into a table whose largest key is 7
     * sets it to 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(LessonsBean entity, long rowId) {
        entity.setLessonId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity. hasKey below instead needs a non-null one.
     */
    @Override
    public Long getKey(LessonsBean entity) {
        if(entity != null) {
            return entity.getLessonId();
        } else {
            return null;
        }
    }

    /**
     * True once lessonId is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(LessonsBean entity) {
        return entity.getLessonId() != null;
    }

    /**
     * Returning true declares that entities may be changed in place, as updateKeyAfterInsert and
     * the filling readEntity both do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
