/*
 * Maps DownLoadVideo objects to and from the DOWN_LOAD_VIDEO SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. Properties gives each field an ordinal that fixes its
 * position: ordinal N is statement parameter N + 1 in the binders and cursor column offset + N in
 * the readers, and createTable must list the columns in that same order. On insert the base class
 * calls bindValues and then updateKeyAfterInsert, which copies the new row id back into the
 * entity. On load it calls readKey and readEntity. Boxed and String fields map to nullable
 * columns, and primitive fields map to NOT NULL ones.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;

/**
 * DAO for table "DOWN_LOAD_VIDEO" (video downloads), laid out as greenDAO's generator writes it.
 */
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, since queries that refer to
     * this constant address that table.
     */
    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    /**
     * Properties of entity DownLoadVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held in the "_id" column. readKey, getKey, hasKey and
         * updateKeyAfterInsert all work on this one field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property Vid = new Property(2, String.class, "vid", false, "VID");
        public final static Property StorageType = new Property(3, String.class, "storageType", false, "STORAGE_TYPE");
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
        public final static Property VideoName = new Property(5, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Bitrate = new Property(6, Integer.class, "bitrate", false, "BITRATE");
        /**
         * CourseId is the first primitive long. Each long.class property maps to a NOT NULL column
         * and is bound with no null check, while each Long, Integer or String property may be
         * NULL.
         */
        public final static Property CourseId = new Property(7, long.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(8, String.class, "courseName", false, "COURSE_NAME");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property CompanyId = new Property(11, long.class, "companyId", false, "COMPANY_ID");
        public final static Property Createdate = new Property(12, long.class, "createdate", false, "CREATEDATE");
        public final static Property ModuleId = new Property(13, long.class, "moduleId", false, "MODULE_ID");
        public final static Property FileType = new Property(14, String.class, "fileType", false, "FILE_TYPE");
        public final static Property UpdateTime = new Property(15, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterUpdateTime = new Property(16, long.class, "chapterUpdateTime", false, "CHAPTER_UPDATE_TIME");
        public final static Property ChapterName = new Property(17, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterID = new Property(18, long.class, "chapterID", false, "CHAPTER_ID");
        /**
         * Sort has the last ordinal, 19, so an insert binds up to 20 parameters. A new property
         * needs the next ordinal plus matching changes in createTable, both bindValues overloads
         * and both readEntity overloads.
         */
        public final static Property Sort = new Property(19, Long.class, "sort", false, "SORT");
    }


    /**
     * Both arguments go straight to AbstractDao, and this class keeps no state of its own.
     */
    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row, so an id kept
        // elsewhere cannot later point to a different download.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER," + // 1: lessonId
                "\"VID\" TEXT," + // 2: vid
                "\"STORAGE_TYPE\" TEXT," + // 3: storageType
                "\"STATE\" TEXT," + // 4: state
                "\"VIDEO_NAME\" TEXT," + // 5: videoName
                "\"BITRATE\" INTEGER," + // 6: bitrate
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 7: courseId
                "\"COURSE_NAME\" TEXT," + // 8: courseName
                "\"COVER\" TEXT," + // 9: cover
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 11: companyId
                "\"CREATEDATE\" INTEGER NOT NULL ," + // 12: createdate
                "\"MODULE_ID\" INTEGER NOT NULL ," + // 13: moduleId
                "\"FILE_TYPE\" TEXT," + // 14: fileType
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 15: updateTime
                "\"CHAPTER_UPDATE_TIME\" INTEGER NOT NULL ," + // 16: chapterUpdateTime
                "\"CHAPTER_NAME\" TEXT," + // 17: chapterName
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 18: chapterID
                "\"SORT\" INTEGER);"); // 19: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error. With true,
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // The statement is reused across inserts, and a null field below is simply skipped.
        // Without this clear, a skipped index would keep the previous entity's value instead of
        // reading as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the next row id. A
        // non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(3, vid);
        }

        String storageType = entity.getStorageType();
        if (storageType != null) {
            stmt.bindString(4, storageType);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(5, state);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(6, videoName);
        }

        // The Integer bitrate is widened to long because integers are bound only through bindLong.
        Integer bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindLong(7, bitrate);
        }
        // courseId and the later primitive getters are bound unconditionally, matching their NOT
        // NULL columns.
        stmt.bindLong(8, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getCompanyId());
        stmt.bindLong(13, entity.getCreatedate());
        stmt.bindLong(14, entity.getModuleId());

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(15, fileType);
        }
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getChapterUpdateTime());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(18, chapterName);
        }
        stmt.bindLong(19, entity.getChapterID());

        // Sort goes to parameter 20, which is ordinal 19 plus one. The rule index = ordinal + 1
        // holds for every binding in both overloads.
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(20, sort);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the raw Android statement
     * type. The two must stay identical, or rows written through one path will differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(2, lessonId);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(3, vid);
        }

        String storageType = entity.getStorageType();
        if (storageType != null) {
            stmt.bindString(4, storageType);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(5, state);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(6, videoName);
        }

        Integer bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindLong(7, bitrate);
        }
        stmt.bindLong(8, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getCompanyId());
        stmt.bindLong(13, entity.getCreatedate());
        stmt.bindLong(14, entity.getModuleId());

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(15, fileType);
        }
        stmt.bindLong(16, entity.getUpdateTime());
        stmt.bindLong(17, entity.getChapterUpdateTime());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(18, chapterName);
        }
        stmt.bindLong(19, entity.getChapterID());

        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(20, sort);
        }
    }

    /**
     * Reads only the key at offset + 0 and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this entity's first column, so the same code reads a plain
     * query (offset 0) or a join where these columns start later. For example, offset 5 puts sort
     * at column 24. The constructor arguments must follow the property ordinals exactly.
     */
    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        DownLoadVideo entity = new DownLoadVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // storageType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // state
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bitrate
            cursor.getLong(offset + 7), // courseId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cover
            cursor.getLong(offset + 10), // userId
            cursor.getLong(offset + 11), // companyId
            cursor.getLong(offset + 12), // createdate
            cursor.getLong(offset + 13), // moduleId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fileType
            cursor.getLong(offset + 15), // updateTime
            cursor.getLong(offset + 16), // chapterUpdateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // chapterName
            cursor.getLong(offset + 18), // chapterID
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // sort
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in the same ordinal order as the other
     * readEntity. Primitive fields are read with no null check, and the rest map NULL to null.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStorageType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBitrate(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCourseId(cursor.getLong(offset + 7));
        entity.setCourseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCover(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setCompanyId(cursor.getLong(offset + 11));
        entity.setCreatedate(cursor.getLong(offset + 12));
        entity.setModuleId(cursor.getLong(offset + 13));
        entity.setFileType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdateTime(cursor.getLong(offset + 15));
        entity.setChapterUpdateTime(cursor.getLong(offset + 16));
        entity.setChapterName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChapterID(cursor.getLong(offset + 18));
        entity.setSort(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Writing it into the entity lets a
     * later update or delete of the same object reach the new row. For example, inserting a
     * download with a null id into a table whose largest id ever used was 41 sets id to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity. hasKey below instead needs a non-null entity, because it
     * calls getId directly.
     */
    @Override
    public Long getKey(DownLoadVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, either by the caller or by updateKeyAfterInsert. An entity that
     * has never been inserted and has a null id reports false.
     */
    @Override
    public boolean hasKey(DownLoadVideo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true declares that entities of this type may be changed in place, as
     * updateKeyAfterInsert and the filling readEntity both do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
