/*
 * Persists TikuTopicConfig records (an _id key and one nullable integer GET_TOPIC_NUM) through
 * greenDAO's AbstractDao. bindValues writes the two fields to statement parameters 1 and 2, and
 * the readEntity methods read them from cursor columns offset and offset + 1. The Properties order
 * is therefore shared by all of them and by createTable.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;

/**
 * DAO for table "TIKU_TOPIC_CONFIG" (question bank settings), laid out as greenDAO's generator writes it.
 */
public class TikuTopicConfigDao extends AbstractDao<TikuTopicConfig, Long> {

    public static final String TABLENAME = "TIKU_TOPIC_CONFIG";

    /**
     * Properties of entity TikuTopicConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Mapped to Integer rather than int, so the column can hold NULL and an unset count stays
         * distinct from 0.
         */
        public final static Property GetTopicNum = new Property(1, Integer.class, "getTopicNum", false, "GET_TOPIC_NUM");
    }


    public TikuTopicConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT here, so a null id becomes one past the largest id in use and a deleted
        // top id may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"TIKU_TOPIC_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GET_TOPIC_NUM\" INTEGER);"); // 1: getTopicNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIKU_TOPIC_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TikuTopicConfig entity) {
        // Clearing stops a null id or count from keeping the previous entity's value on the reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The Integer is unboxed and widened to long for bindLong, while a null count stays
        // unbound and is stored as NULL.
        Integer getTopicNum = entity.getGetTopicNum();
        if (getTopicNum != null) {
            stmt.bindLong(2, getTopicNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TikuTopicConfig entity) {
        // Same logic as the DatabaseStatement overload, for Android's SQLiteStatement, so both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer getTopicNum = entity.getGetTopicNum();
        if (getTopicNum != null) {
            stmt.bindLong(2, getTopicNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TikuTopicConfig readEntity(Cursor cursor, int offset) {
        // For offset 0 the count is read from column 1. A NULL there becomes null without reaching
        // getInt.
        TikuTopicConfig entity = new TikuTopicConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // getTopicNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TikuTopicConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGetTopicNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TikuTopicConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TikuTopicConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TikuTopicConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
