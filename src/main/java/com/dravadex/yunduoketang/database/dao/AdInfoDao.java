/*
 * Maps AdInfo objects to rows of the AD_INFO table for greenDAO. createTable and dropTable run
 * plain SQL, the bindValues overloads write an entity's fields into an insert or update statement,
 * and the readEntity methods rebuild one from a cursor starting at a given column offset. The
 * ordinals in Properties, the SQL column order, the bind positions (one higher) and the cursor
 * offsets must all line up, so adding a column means changing each of them together.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.AdInfo;

/**
 * DAO for table "AD_INFO" (start-page ads), laid out as greenDAO's generator writes it.
 */
public class AdInfoDao extends AbstractDao<AdInfo, Long> {

    public static final String TABLENAME = "AD_INFO";

    /**
     * Properties of entity AdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset used by readEntity; the key maps to SQLite's
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BgColor = new Property(1, String.class, "bgColor", false, "BG_COLOR");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CompanyId = new Property(3, long.class, "companyId", false, "COMPANY_ID");
        public final static Property SchoolId = new Property(4, long.class, "schoolId", false, "SCHOOL_ID");
    }


    public AdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets a
        // fresh one; the two ids are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BG_COLOR\" TEXT," + // 1: bgColor
                "\"IMG_URL\" TEXT," + // 2: imgUrl
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 3: companyId
                "\"SCHOOL_ID\" INTEGER NOT NULL );"); // 4: schoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInfo entity) {
        // Statements are reused, so clearing first makes any slot left unbound below NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so NULL goes in and SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(2, bgColor);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
        // Primitive fields are always bound; a company or school never set is written as 0.
        stmt.bindLong(4, entity.getCompanyId());
        stmt.bindLong(5, entity.getSchoolId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInfo entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(2, bgColor);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
        stmt.bindLong(4, entity.getCompanyId());
        stmt.bindLong(5, entity.getSchoolId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL key comes back as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so a NULL becomes null in the entity; companyId
        // and schoolId are NOT NULL and read directly.
        AdInfo entity = new AdInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bgColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgUrl
            cursor.getLong(offset + 3), // companyId
            cursor.getLong(offset + 4) // schoolId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdInfo entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the form that builds a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBgColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyId(cursor.getLong(offset + 3));
        entity.setSchoolId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdInfo entity, long rowId) {
        // Writes the rowid SQLite returned into the entity, e.g. inserting with a null id and
        // getting rowId 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdInfo entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdInfo entity) {
        // The entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so AdInfo rows may be changed in place through update.
        return true;
    }
    
}
