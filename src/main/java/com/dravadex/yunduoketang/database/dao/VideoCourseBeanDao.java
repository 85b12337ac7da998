/*
 * Maps VideoCourseBean objects to a seven-column SQLite table through greenDAO's AbstractDao: an
 * integer key, a nullable chapter name, four NOT NULL long columns, and the lectures list stored
 * as text. bindValues turns the list into JSON with JsonUtil.list2Json, and readEntity turns it
 * back with JsonUtil.json2List, so both must agree on how YunduoLecture is written. The readEntity
 * that builds a new object delegates to the one that fills an existing object, so columns are read
 * in one place only. Bind positions are one past the Properties indexes, and cursor offsets equal
 * them.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;

/**
 * DAO for table "VIDEO_COURSE_BEAN", laid out as greenDAO's generator writes it; the lectures
 * column holds the chapter's lectures as JSON (the entity's converted property).
 */
public class VideoCourseBeanDao extends AbstractDao<VideoCourseBean, Long> {

    public static final String TABLENAME = "VIDEO_COURSE_BEAN";

    /**
     * Properties of entity VideoCourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterName = new Property(1, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * These four properties are primitive long, so their columns are declared NOT NULL and are
         * bound and read without null checks.
         */
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property GroupNewId = new Property(3, long.class, "groupNewId", false, "GROUP_NEW_ID");
        public final static Property CourseId = new Property(4, long.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        /**
         * The column type is String because the list is kept as JSON text, while the entity holds
         * a List<YunduoLecture>.
         */
        public final static Property Lectures = new Property(6, String.class, "lectures", false, "LECTURES");
    }


    public VideoCourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone; when it is false, SQLite
        // fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match the primitive properties: bindValues binds them every time,
        // and readEntity reads them without isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_COURSE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAPTER_NAME\" TEXT," + // 1: chapterName
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 2: updateTime
                "\"GROUP_NEW_ID\" INTEGER NOT NULL," + // 3: groupNewId
                "\"COURSE_ID\" INTEGER NOT NULL," + // 4: courseId
                "\"USER_ID\" INTEGER NOT NULL," + // 5: userId
                "\"LECTURES\" TEXT);"); // 6: lectures
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_COURSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCourseBean entity) {
        // greenDAO reuses statements, so clearing stops a skipped null field from keeping the
        // previous entity's value; it binds as NULL instead.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        // There is no null check because the four values are primitive longs; positions 3 to 6
        // match Properties indexes 2 to 5.
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupNewId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getUserId());
        // A null list leaves position 7 unbound, so the column stays NULL; an empty list still
        // goes through list2Json and is stored as text.
        List<YunduoLecture> lectures = entity.getLectures();
        if (lectures != null) {
            stmt.bindString(7, JsonUtil.list2Json(lectures));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCourseBean entity) {
        // Binds exactly as the DatabaseStatement overload does; keep the two alike.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(2, chapterName);
        }
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getGroupNewId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getUserId());
        List<YunduoLecture> lectures = entity.getLectures();
        if (lectures != null) {
            stmt.bindString(7, JsonUtil.list2Json(lectures));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCourseBean readEntity(Cursor cursor, int offset) {
        // Starts from the no-argument constructor and reuses the filling overload below.
        VideoCourseBean entity = new VideoCourseBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCourseBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is needed, since the column is NOT NULL.
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setGroupNewId(cursor.getLong(offset + 3));
        entity.setCourseId(cursor.getLong(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        // A NULL column becomes a null list. The anonymous TypeToken subclass carries the generic
        // element type, which a plain Class object could not, so the JSON can be read back as
        // YunduoLecture items.
        entity.setLectures(cursor.isNull(offset + 6) ? null : JsonUtil.json2List(cursor.getString(offset + 6),
                new TypeToken<List<YunduoLecture>>() {
                }));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoCourseBean entity, long rowId) {
        // Writes SQLite's new rowid, which equals _id here, back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoCourseBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCourseBean entity) {
        // This has no null guard, so a null entity throws; an id that is still null means no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write an entity's changes back with an update.
        return true;
    }

}
