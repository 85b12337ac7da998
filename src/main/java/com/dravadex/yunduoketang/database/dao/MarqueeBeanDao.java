/*
 * Maps MarqueeBean objects to and from rows of a SQLite table holding an auto-incremented key and
 * three nullable text columns for content, font size and font color. The static createTable and
 * dropTable set up or remove the table. The bindValues overloads copy an entity into statement
 * parameters for writes, and readKey and readEntity copy a cursor row back. All of these rely on
 * one column order, id, content, font size, font color, as positions 0 to 3, used by the
 * Properties ordinals, the CREATE TABLE list, the bind indices minus one and the cursor offsets.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.MarqueeBean;

/**
 * DAO for table "MARQUEE_BEAN", laid out as greenDAO's generator writes it.
 */
public class MarqueeBeanDao extends AbstractDao<MarqueeBean, Long> {

    public static final String TABLENAME = "MARQUEE_BEAN";

    /**
     * Properties of entity MarqueeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in rows read by readEntity; the
         * true flag marks id as the primary key, stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property FontSize = new Property(2, String.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontColor = new Property(3, String.class, "fontColor", false, "FONT_COLOR");
    }


    public MarqueeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from handing out the id of a deleted row again: with rows 1
        // to 5, deleting row 5 and then inserting gives the new row 6, not 5.
        db.execSQL("CREATE TABLE " + constraint + "\"MARQUEE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"FONT_SIZE\" TEXT," + // 2: fontSize
                "\"FONT_COLOR\" TEXT);"); // 3: fontColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARQUEE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarqueeBean entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // written as NULL rather than keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, hence NULL, so SQLite chooses the next id on insert;
        // updateKeyAfterInsert then stores that id on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fontSize = entity.getFontSize();
        if (fontSize != null) {
            stmt.bindString(3, fontSize);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(4, fontColor);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android statement; a
     * change to any column has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarqueeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fontSize = entity.getFontSize();
        if (fontSize != null) {
            stmt.bindString(3, fontSize);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(4, fontColor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarqueeBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the setter-based overload, so both readEntity
        // forms read the columns the same way.
        MarqueeBean entity = new MarqueeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarqueeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFontSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFontColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MarqueeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarqueeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarqueeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
