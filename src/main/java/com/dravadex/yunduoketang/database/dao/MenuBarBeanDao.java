/*
 * Maps MenuBarBean objects to rows with an integer key, nullable name and type text, a required
 * integer sort value and a nullable icon URL. createTable and dropTable manage the table, the
 * bindValues overloads fill parameters 1 to 5 for writes, and the two readEntity forms read cursor
 * columns offset to offset+4 back, one through the constructor and one through setters. The shared
 * column order is id, name, type, sort, iconUrl; Properties, createTable, both bind methods and
 * both read methods must change together if it does.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.MenuBarBean;

/**
 * DAO for table "MENU_BAR_BEAN" (bottom navigation tabs), laid out as greenDAO's generator writes it.
 */
public class MenuBarBeanDao extends AbstractDao<MenuBarBean, Long> {

    public static final String TABLENAME = "MENU_BAR_BEAN";

    /**
     * Properties of entity MenuBarBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * Declared with the primitive int type, which is why its column is created NOT NULL and
         * why it is bound and read without any null check.
         */
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
    }


    public MenuBarBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT: SQLite may reuse the largest id after
        // that row is deleted, for example rows 1 to 4, delete 4, and the next insert can get 4
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_BAR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" TEXT," + // 2: type
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"ICON_URL\" TEXT);"); // 4: iconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_BAR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuBarBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // Sort has no null case, so it is bound on every write, widened to long, which keeps the
        // NOT NULL column filled.
        stmt.bindLong(4, entity.getSort());

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
    }

    /**
     * Same parameter layout as the DatabaseStatement overload, on a raw Android statement; keep
     * the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuBarBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getSort());

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MenuBarBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order id, name, type, sort, iconUrl;
        // only sort skips the isNull test because its column cannot hold NULL.
        MenuBarBean entity = new MenuBarBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // iconUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MenuBarBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read directly with getInt, matching the NOT NULL column; every other field maps NULL to
        // null.
        entity.setSort(cursor.getInt(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MenuBarBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MenuBarBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenuBarBean entity) {
        // Needs a non-null entity; false means the bean has no id yet, so it has not been stored
        // or was built without one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
