/*
 * Persists InviteConfigBean objects, each an integer flag plus optional text keyed by id, in
 * INVITE_CONFIG_BEAN through greenDAO's AbstractDao. Inserts flow through bindValues and then
 * updateKeyAfterInsert, and loads flow through readKey and readEntity. The Properties ordinals fix
 * the column positions that every one of these methods shares.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.InviteConfigBean;

/**
 * DAO for table "INVITE_CONFIG_BEAN" (invite settings), laid out as greenDAO's generator writes it.
 */
public class InviteConfigBeanDao extends AbstractDao<InviteConfigBean, Long> {

    public static final String TABLENAME = "INVITE_CONFIG_BEAN";

    /**
     * Properties of entity InviteConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to _id, which createTable declares without AUTOINCREMENT, making it a plain
         * alias of SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OpenFlag = new Property(1, int.class, "openFlag", false, "OPEN_FLAG");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }


    public InviteConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true avoids an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT means SQLite gives a null-id insert one more
        // than the current largest id, so the id of a deleted top row can be handed out again. An
        // insert with an explicit id stores that id.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_CONFIG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OPEN_FLAG\" INTEGER NOT NULL ," + // 1: openFlag
                "\"CONTENT\" TEXT);"); // 2: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITE_CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InviteConfigBean entity) {
        // Cleared because id and content may both be skipped below. A skipped parameter must read
        // as NULL rather than keep the prior entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // openFlag is a primitive stored in a NOT NULL column, so it is always bound.
        stmt.bindLong(2, entity.getOpenFlag());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InviteConfigBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOpenFlag());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads id at offset, openFlag at offset + 1 and content at offset + 2. A NULL content comes
     * back as null, while openFlag is read with no null check.
     */
    @Override
    public InviteConfigBean readEntity(Cursor cursor, int offset) {
        InviteConfigBean entity = new InviteConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // openFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InviteConfigBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenFlag(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Writes the assigned row id into the entity. When the caller supplied the id, this is the
     * same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(InviteConfigBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InviteConfigBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity and reports whether its id is set.
     */
    @Override
    public boolean hasKey(InviteConfigBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
