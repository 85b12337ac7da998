/*
 * Stores SysConfigService records (a nullable text name and four NOT NULL integer settings keyed
 * by _id) through greenDAO's AbstractDao. Fields go to statement parameters in bindValues and come
 * back from cursor columns in the readEntity methods, both by position. Properties, the CREATE
 * TABLE column list, the bind indices and the offsets must therefore keep one order. The caller
 * may set the id or leave it null for SQLite to assign, and updateKeyAfterInsert records the row
 * id the insert produced.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.SysConfigService;

/**
 * DAO for table "SYS_CONFIG_SERVICE" (the company's service switches), laid out as greenDAO's generator writes it.
 */
public class SysConfigServiceDao extends AbstractDao<SysConfigService, Long> {

    public static final String TABLENAME = "SYS_CONFIG_SERVICE";

    /**
     * Properties of entity SysConfigService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServiceIntegralName = new Property(1, String.class, "serviceIntegralName", false, "SERVICE_INTEGRAL_NAME");
        /**
         * The int settings columns are NOT NULL, so each is always bound and read with getInt
         * without a null check, and an unset int field is stored as 0.
         */
        public final static Property VideoNoDrag = new Property(2, int.class, "videoNoDrag", false, "VIDEO_NO_DRAG");
        public final static Property VideoAutoPlay = new Property(3, int.class, "videoAutoPlay", false, "VIDEO_AUTO_PLAY");
        public final static Property CacheDownload = new Property(4, int.class, "cacheDownload", false, "CACHE_DOWNLOAD");
        public final static Property ServiceVideoDownLoad = new Property(5, int.class, "serviceVideoDownLoad", false, "SERVICE_VIDEO_DOWN_LOAD");
    }


    public SysConfigServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite gives a null id one more than the largest id in use, so an
        // id freed by deleting the top row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_CONFIG_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERVICE_INTEGRAL_NAME\" TEXT," + // 1: serviceIntegralName
                "\"VIDEO_NO_DRAG\" INTEGER NOT NULL ," + // 2: videoNoDrag
                "\"VIDEO_AUTO_PLAY\" INTEGER NOT NULL ," + // 3: videoAutoPlay
                "\"CACHE_DOWNLOAD\" INTEGER NOT NULL ," + // 4: cacheDownload
                "\"SERVICE_VIDEO_DOWN_LOAD\" INTEGER NOT NULL );"); // 5: serviceVideoDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_CONFIG_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysConfigService entity) {
        // Clearing matters for the two nullable parameters: a null id or serviceIntegralName is
        // left unbound and becomes NULL instead of keeping the value bound for the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serviceIntegralName = entity.getServiceIntegralName();
        if (serviceIntegralName != null) {
            stmt.bindString(2, serviceIntegralName);
        }
        // Parameter 3 holds ordinal 2, since each index here is the Properties ordinal plus one.
        stmt.bindLong(3, entity.getVideoNoDrag());
        stmt.bindLong(4, entity.getVideoAutoPlay());
        stmt.bindLong(5, entity.getCacheDownload());
        stmt.bindLong(6, entity.getServiceVideoDownLoad());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysConfigService entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement. AbstractDao may
        // call either, so both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serviceIntegralName = entity.getServiceIntegralName();
        if (serviceIntegralName != null) {
            stmt.bindString(2, serviceIntegralName);
        }
        stmt.bindLong(3, entity.getVideoNoDrag());
        stmt.bindLong(4, entity.getVideoAutoPlay());
        stmt.bindLong(5, entity.getCacheDownload());
        stmt.bindLong(6, entity.getServiceVideoDownLoad());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the base class can look the entity up in its identity
        // scope before building it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysConfigService readEntity(Cursor cursor, int offset) {
        // With offset 0, the name comes from column 1 and serviceVideoDownLoad from column 5. A
        // NULL name stays null.
        SysConfigService entity = new SysConfigService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceIntegralName
            cursor.getInt(offset + 2), // videoNoDrag
            cursor.getInt(offset + 3), // videoAutoPlay
            cursor.getInt(offset + 4), // cacheDownload
            cursor.getInt(offset + 5) // serviceVideoDownLoad
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysConfigService entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceIntegralName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoNoDrag(cursor.getInt(offset + 2));
        entity.setVideoAutoPlay(cursor.getInt(offset + 3));
        entity.setCacheDownload(cursor.getInt(offset + 4));
        entity.setServiceVideoDownLoad(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SysConfigService entity, long rowId) {
        // Copies the new row id into the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysConfigService entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysConfigService entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
