/*
 * Persists SubmitStudyProgressBean records in a table of one autoincrement key and ten NOT NULL
 * integer columns, for greenDAO's AbstractDao. bindValues writes each field to the statement
 * parameter one above its Properties ordinal. readEntity reads the same field from the cursor
 * column at offset plus that ordinal, so Properties, createTable, the binds and the reads share
 * one order. Only the id may be null; the other fields are primitives, so they are always bound
 * and read without null checks. After an insert, updateKeyAfterInsert stores the row id in the
 * entity.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;

/**
 * DAO for table "SUBMIT_STUDY_PROGRESS_BEAN" (queued study progress), laid out as greenDAO's generator writes it.
 */
public class SubmitStudyProgressBeanDao extends AbstractDao<SubmitStudyProgressBean, Long> {

    public static final String TABLENAME = "SUBMIT_STUDY_PROGRESS_BEAN";

    /**
     * Properties of entity SubmitStudyProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive long matches the NOT NULL column and lets readEntity skip the isNull check
         * it uses for id.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ClassTypeId = new Property(2, long.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property LectureId = new Property(3, long.class, "lectureId", false, "LECTURE_ID");
        public final static Property PalyUUID = new Property(4, long.class, "palyUUID", false, "PALY_UUID");
        public final static Property HistoryId = new Property(5, long.class, "historyId", false, "HISTORY_ID");
        public final static Property HistoryAllId = new Property(6, long.class, "historyAllId", false, "HISTORY_ALL_ID");
        public final static Property StudyLength = new Property(7, long.class, "studyLength", false, "STUDY_LENGTH");
        public final static Property ActualTime = new Property(8, long.class, "actualTime", false, "ACTUAL_TIME");
        public final static Property TotalMills = new Property(9, long.class, "totalMills", false, "TOTAL_MILLS");
        /**
         * Mapped to int, so readEntity uses getInt while bindValues widens it to long for
         * bindLong.
         */
        public final static Property IsSync = new Property(10, int.class, "isSync", false, "IS_SYNC");
    }


    public SubmitStudyProgressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from handing out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBMIT_STUDY_PROGRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 2: classTypeId
                "\"LECTURE_ID\" INTEGER NOT NULL ," + // 3: lectureId
                "\"PALY_UUID\" INTEGER NOT NULL ," + // 4: palyUUID
                "\"HISTORY_ID\" INTEGER NOT NULL ," + // 5: historyId
                "\"HISTORY_ALL_ID\" INTEGER NOT NULL ," + // 6: historyAllId
                "\"STUDY_LENGTH\" INTEGER NOT NULL ," + // 7: studyLength
                "\"ACTUAL_TIME\" INTEGER NOT NULL ," + // 8: actualTime
                "\"TOTAL_MILLS\" INTEGER NOT NULL ," + // 9: totalMills
                "\"IS_SYNC\" INTEGER NOT NULL );"); // 10: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBMIT_STUDY_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubmitStudyProgressBean entity) {
        // Clearing keeps an earlier entity's id on the reused statement from leaking into this
        // insert when id is null. A null id stays unbound, so SQLite assigns one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indices start at 1, one above the ordinal: id is ordinal 0 and parameter
            // 1, userId is ordinal 1 and parameter 2, and so on up to isSync at parameter 11.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getClassTypeId());
        stmt.bindLong(4, entity.getLectureId());
        stmt.bindLong(5, entity.getPalyUUID());
        stmt.bindLong(6, entity.getHistoryId());
        stmt.bindLong(7, entity.getHistoryAllId());
        stmt.bindLong(8, entity.getStudyLength());
        stmt.bindLong(9, entity.getActualTime());
        stmt.bindLong(10, entity.getTotalMills());
        stmt.bindLong(11, entity.getIsSync());
    }

    /**
     * Same bindings against Android's SQLiteStatement. AbstractDao may use either overload
     * depending on the statement type, so a change to one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubmitStudyProgressBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getClassTypeId());
        stmt.bindLong(4, entity.getLectureId());
        stmt.bindLong(5, entity.getPalyUUID());
        stmt.bindLong(6, entity.getHistoryId());
        stmt.bindLong(7, entity.getHistoryAllId());
        stmt.bindLong(8, entity.getStudyLength());
        stmt.bindLong(9, entity.getActualTime());
        stmt.bindLong(10, entity.getTotalMills());
        stmt.bindLong(11, entity.getIsSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor and is nonzero when
        // other columns precede it in the row. With offset 5, the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubmitStudyProgressBean readEntity(Cursor cursor, int offset) {
        // For offset 2, userId comes from column 3 and isSync from column 12.
        SubmitStudyProgressBean entity = new SubmitStudyProgressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // classTypeId
            cursor.getLong(offset + 3), // lectureId
            cursor.getLong(offset + 4), // palyUUID
            cursor.getLong(offset + 5), // historyId
            cursor.getLong(offset + 6), // historyAllId
            cursor.getLong(offset + 7), // studyLength
            cursor.getLong(offset + 8), // actualTime
            cursor.getLong(offset + 9), // totalMills
            cursor.getInt(offset + 10) // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubmitStudyProgressBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setClassTypeId(cursor.getLong(offset + 2));
        entity.setLectureId(cursor.getLong(offset + 3));
        entity.setPalyUUID(cursor.getLong(offset + 4));
        entity.setHistoryId(cursor.getLong(offset + 5));
        entity.setHistoryAllId(cursor.getLong(offset + 6));
        entity.setStudyLength(cursor.getLong(offset + 7));
        entity.setActualTime(cursor.getLong(offset + 8));
        entity.setTotalMills(cursor.getLong(offset + 9));
        entity.setIsSync(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubmitStudyProgressBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, rowId equals _id, so storing it lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubmitStudyProgressBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubmitStudyProgressBean entity) {
        // The base class treats an entity with a non-null id as already stored, for example when
        // save chooses between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
