/*
 * Persists Tk2UnLoginSubject records (user, subject, chapter, section and paper ids, a name,
 * counts, a real-valued score, a cost time and a status) through greenDAO's AbstractDao.
 * bindValues copies the fields into statement parameters and the readEntity methods copy them back
 * from cursor columns by position. Properties, createTable, the bind indices and the cursor
 * offsets therefore share a single order. Only id and name may be null; every other field is a
 * primitive in a NOT NULL column and is always written and read. Each insert gets a fresh
 * AUTOINCREMENT id, which updateKeyAfterInsert stores back in the entity.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;

/**
 * DAO for table "TK2_UN_LOGIN_SUBJECT" (practice done before signing in), laid out as greenDAO's generator writes it.
 */
public class Tk2UnLoginSubjectDao extends AbstractDao<Tk2UnLoginSubject, Long> {

    public static final String TABLENAME = "TK2_UN_LOGIN_SUBJECT";

    /**
     * Properties of entity Tk2UnLoginSubject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(2, long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ExerciseType = new Property(4, int.class, "exerciseType", false, "EXERCISE_TYPE");
        public final static Property ChapterId = new Property(5, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property SectionId = new Property(6, long.class, "sectionId", false, "SECTION_ID");
        public final static Property PaperId = new Property(7, long.class, "paperId", false, "PAPER_ID");
        public final static Property FinishCount = new Property(8, int.class, "finishCount", false, "FINISH_COUNT");
        /**
         * Score is the one double column, stored as REAL, so it is bound with bindDouble and read
         * with getDouble rather than the long and int calls used elsewhere.
         */
        public final static Property Score = new Property(9, double.class, "score", false, "SCORE");
        public final static Property CostTime = new Property(10, long.class, "costTime", false, "COST_TIME");
        public final static Property ExerciseSatus = new Property(11, int.class, "exerciseSatus", false, "EXERCISE_SATUS");
    }


    public Tk2UnLoginSubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT prevents an id from being reused after its row is deleted, unlike a plain
        // INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"TK2_UN_LOGIN_SUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 2: subjectId
                "\"NAME\" TEXT," + // 3: name
                "\"EXERCISE_TYPE\" INTEGER NOT NULL ," + // 4: exerciseType
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 5: chapterId
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 6: sectionId
                "\"PAPER_ID\" INTEGER NOT NULL ," + // 7: paperId
                "\"FINISH_COUNT\" INTEGER NOT NULL ," + // 8: finishCount
                "\"SCORE\" REAL NOT NULL ," + // 9: score
                "\"COST_TIME\" INTEGER NOT NULL ," + // 10: costTime
                "\"EXERCISE_SATUS\" INTEGER NOT NULL );"); // 11: exerciseSatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TK2_UN_LOGIN_SUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tk2UnLoginSubject entity) {
        // A reused statement keeps earlier bindings, so clearing is what makes a null id or name
        // end up as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters run one above the Properties ordinal: userId (ordinal 1) is parameter 2 and
        // exerciseSatus (ordinal 11) is parameter 12.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSubjectId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getExerciseType());
        stmt.bindLong(6, entity.getChapterId());
        stmt.bindLong(7, entity.getSectionId());
        stmt.bindLong(8, entity.getPaperId());
        stmt.bindLong(9, entity.getFinishCount());
        // bindDouble keeps the fractional part, so a score of 87.5 is stored as 87.5.
        stmt.bindDouble(10, entity.getScore());
        stmt.bindLong(11, entity.getCostTime());
        stmt.bindLong(12, entity.getExerciseSatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tk2UnLoginSubject entity) {
        // Identical bindings for Android's SQLiteStatement. AbstractDao may use either overload,
        // so keep them in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getSubjectId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getExerciseType());
        stmt.bindLong(6, entity.getChapterId());
        stmt.bindLong(7, entity.getSectionId());
        stmt.bindLong(8, entity.getPaperId());
        stmt.bindLong(9, entity.getFinishCount());
        stmt.bindDouble(10, entity.getScore());
        stmt.bindLong(11, entity.getCostTime());
        stmt.bindLong(12, entity.getExerciseSatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the entity's first column, so the key is read there even when other
        // columns come before it in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Tk2UnLoginSubject readEntity(Cursor cursor, int offset) {
        // With offset 0, name comes from column 3, score from column 9 and exerciseSatus from
        // column 11. Only id and name are checked for NULL.
        Tk2UnLoginSubject entity = new Tk2UnLoginSubject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // subjectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // exerciseType
            cursor.getLong(offset + 5), // chapterId
            cursor.getLong(offset + 6), // sectionId
            cursor.getLong(offset + 7), // paperId
            cursor.getInt(offset + 8), // finishCount
            cursor.getDouble(offset + 9), // score
            cursor.getLong(offset + 10), // costTime
            cursor.getInt(offset + 11) // exerciseSatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tk2UnLoginSubject entity, int offset) {
        // Refills an existing instance from the same columns instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setSubjectId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExerciseType(cursor.getInt(offset + 4));
        entity.setChapterId(cursor.getLong(offset + 5));
        entity.setSectionId(cursor.getLong(offset + 6));
        entity.setPaperId(cursor.getLong(offset + 7));
        entity.setFinishCount(cursor.getInt(offset + 8));
        entity.setScore(cursor.getDouble(offset + 9));
        entity.setCostTime(cursor.getLong(offset + 10));
        entity.setExerciseSatus(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Tk2UnLoginSubject entity, long rowId) {
        // The returned rowId becomes the entity's id and matches _id, because the key column is an
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Tk2UnLoginSubject entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tk2UnLoginSubject entity) {
        // A null id marks an entity that has not been inserted, which the base class uses to
        // choose between insert and update in save.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
