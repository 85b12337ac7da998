/*
 * Maps School objects to rows with an integer key, a nullable name, a required long company id and
 * a nullable school suffix. createTable and dropTable manage the table, the bindValues overloads
 * fill parameters 1 to 4 for writes, and the two readEntity forms read cursor columns offset to
 * offset+3 back. The shared order is id, name, companyId, schoolSuffix, and Properties,
 * createTable and both bind and read methods depend on it.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.School;

/**
 * DAO for table "SCHOOL" (the company's schools), laid out as greenDAO's generator writes it.
 */
public class SchoolDao extends AbstractDao<School, Long> {

    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * A primitive long, so the column is created NOT NULL and is bound and read with no null
         * check.
         */
        public final static Property CompanyId = new Property(2, long.class, "companyId", false, "COMPANY_ID");
        public final static Property SchoolSuffix = new Property(3, String.class, "schoolSuffix", false, "SCHOOL_SUFFIX");
    }


    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT here: an entity that carries an id is stored under it, and without one
        // SQLite uses the largest id present plus one, so a deleted top id can come back.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 2: companyId
                "\"SCHOOL_SUFFIX\" TEXT);"); // 3: schoolSuffix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        // Clearing first makes each skipped nullable field arrive as NULL rather than as a value
        // bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound on every write because companyId cannot be null; this is what keeps the NOT NULL
        // column filled.
        stmt.bindLong(3, entity.getCompanyId());

        String schoolSuffix = entity.getSchoolSuffix();
        if (schoolSuffix != null) {
            stmt.bindString(4, schoolSuffix);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, on a raw Android statement; keep both
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCompanyId());

        String schoolSuffix = entity.getSchoolSuffix();
        if (schoolSuffix != null) {
            stmt.bindString(4, schoolSuffix);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public School readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order id, name, companyId, schoolSuffix; companyId is
        // read with getLong directly since its column is NOT NULL.
        School entity = new School( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // schoolSuffix
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.getLong(offset + 2));
        entity.setSchoolSuffix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(School entity, long rowId) {
        // The row id from the insert becomes the entity's id, so a School saved with a null id
        // carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(School entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School entity) {
        // Needs a non-null entity; a false result means no id has been set or assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
