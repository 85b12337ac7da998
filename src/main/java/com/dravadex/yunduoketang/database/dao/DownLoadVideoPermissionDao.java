/*
 * Stores DownLoadVideoPermission rows in DOWN_LOAD_VIDEO_PERMISSION through greenDAO's
 * AbstractDao. bindValues fills insert statements, readEntity rebuilds objects from cursors, and
 * updateKeyAfterInsert writes the new row id back into the entity. Apart from the nullable id,
 * every column is NOT NULL and maps to a primitive, so binding skips no value and reading makes no
 * null check. The property ordinals fix the column order that createTable, the binders (parameter
 * ordinal + 1) and the readers (column offset + ordinal) all share.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;

/**
 * DAO for table "DOWN_LOAD_VIDEO_PERMISSION", laid out as greenDAO's generator writes it.
 */
public class DownLoadVideoPermissionDao extends AbstractDao<DownLoadVideoPermission, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWN_LOAD_VIDEO_PERMISSION";

    /**
     * Properties of entity DownLoadVideoPermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is boxed. Each of the eight int and long properties after it maps to a NOT NULL
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, long.class, "courseId", false, "COURSE_ID");
        public final static Property LessonId = new Property(3, long.class, "lessonId", false, "LESSON_ID");
        public final static Property ResidueDegree = new Property(4, int.class, "residueDegree", false, "RESIDUE_DEGREE");
        public final static Property CourseStatus = new Property(5, int.class, "courseStatus", false, "COURSE_STATUS");
        /**
         * Column1 to Column3 are int columns at ordinals 6 to 8, bound as parameters 7 to 9.
         */
        public final static Property Column1 = new Property(6, int.class, "column1", false, "COLUMN1");
        public final static Property Column2 = new Property(7, int.class, "column2", false, "COLUMN2");
        public final static Property Column3 = new Property(8, int.class, "column3", false, "COLUMN3");
    }


    public DownLoadVideoPermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from handing out the id of a deleted permission row again.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO_PERMISSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"COURSE_ID\" INTEGER NOT NULL," + // 2: courseId
                "\"LESSON_ID\" INTEGER NOT NULL," + // 3: lessonId
                "\"RESIDUE_DEGREE\" INTEGER NOT NULL," + // 4: residueDegree
                "\"COURSE_STATUS\" INTEGER NOT NULL ," + // 5: courseStatus
                "\"COLUMN1\" INTEGER NOT NULL ," + // 6: column1
                "\"COLUMN2\" INTEGER NOT NULL ," + // 7: column2
                "\"COLUMN3\" INTEGER NOT NULL );"); // 8: column3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO_PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideoPermission entity) {
        // Cleared first because only the id can be left unbound below. Without the clear, a null
        // id on this insert would reuse the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLessonId());
        // The int fields from here on are widened to long, which is the only integer binding a
        // statement offers.
        stmt.bindLong(5, entity.getResidueDegree());
        stmt.bindLong(6, entity.getCourseStatus());
        stmt.bindLong(7, entity.getColumn1());
        stmt.bindLong(8, entity.getColumn2());
        stmt.bindLong(9, entity.getColumn3());
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw SQLiteStatement, and the two must bind
     * identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideoPermission entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getLessonId());
        stmt.bindLong(5, entity.getResidueDegree());
        stmt.bindLong(6, entity.getCourseStatus());
        stmt.bindLong(7, entity.getColumn1());
        stmt.bindLong(8, entity.getColumn2());
        stmt.bindLong(9, entity.getColumn3());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an empty entity and lets the three-argument readEntity fill it, so the column mapping
     * lives in one place. offset shifts every index; for example, offset 3 reads column3 from
     * cursor column 11.
     */
    @Override
    public DownLoadVideoPermission readEntity(Cursor cursor, int offset) {
        DownLoadVideoPermission entity = new DownLoadVideoPermission();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Sets every field, including the id, so it can also overwrite an entity that is already
     * loaded.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideoPermission entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setCourseId(cursor.getLong(offset + 2));
        entity.setLessonId(cursor.getLong(offset + 3));
        entity.setResidueDegree(cursor.getInt(offset + 4));
        entity.setCourseStatus(cursor.getInt(offset + 5));
        entity.setColumn1(cursor.getInt(offset + 6));
        entity.setColumn2(cursor.getInt(offset + 7));
        entity.setColumn3(cursor.getInt(offset + 8));
    }

    /**
     * Copies the row id SQLite assigned into the entity, so later updates and deletes of that
     * object address the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideoPermission entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, whereas hasKey below needs a non-null one.
     */
    @Override
    public Long getKey(DownLoadVideoPermission entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True when an id is present, whether supplied by the caller or written back after insert.
     */
    @Override
    public boolean hasKey(DownLoadVideoPermission entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
