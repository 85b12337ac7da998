/*
 * Persists TemplateStyle records (seven NOT NULL int settings plus a nullable themeColor string,
 * keyed by _id) through greenDAO's AbstractDao. bindValues writes fields to statement parameters
 * and the readEntity methods read them from cursor columns, both in the order Properties declares,
 * which must also match createTable. It also keeps the DaoSession it was built with and, through
 * attachEntity, hands that session to each TemplateStyle the base class attaches after a load or
 * insert. After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.dravadex.yunduoketang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dravadex.yunduoketang.database.bean.TemplateStyle;

/**
 * DAO for table "TEMPLATE_STYLE" (page templates and theme), laid out as greenDAO's generator writes it.
 */
public class TemplateStyleDao extends AbstractDao<TemplateStyle, Long> {

    public static final String TABLENAME = "TEMPLATE_STYLE";

    /**
     * Properties of entity TemplateStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IndexTemplateStyle = new Property(1, int.class, "indexTemplateStyle", false, "INDEX_TEMPLATE_STYLE");
        public final static Property WrapFlag = new Property(2, int.class, "wrapFlag", false, "WRAP_FLAG");
        /**
         * ThemeColor is the only nullable non-key column, so bindValues and readEntity check it
         * for null while the int columns are bound and read directly.
         */
        public final static Property ThemeColor = new Property(3, String.class, "themeColor", false, "THEME_COLOR");
        public final static Property TikuDetailTemplate = new Property(4, int.class, "tikuDetailTemplate", false, "TIKU_DETAIL_TEMPLATE");
        public final static Property CourseDetailTemplate = new Property(5, int.class, "courseDetailTemplate", false, "COURSE_DETAIL_TEMPLATE");
        public final static Property PackageDetailTemplate = new Property(6, int.class, "packageDetailTemplate", false, "PACKAGE_DETAIL_TEMPLATE");
        public final static Property PersonalCenterTemplateStyle = new Property(7, int.class, "personalCenterTemplateStyle", false, "PERSONAL_CENTER_TEMPLATE_STYLE");
        public final static Property ClassScheduleTemplate = new Property(8, int.class, "classScheduleTemplate", false, "CLASS_SCHEDULE_TEMPLATE");
    }

    /**
     * The same session the constructor passes to the base class, kept so attachEntity can hand it
     * to entities.
     */
    private DaoSession daoSession;


    public TemplateStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT, so a null id gets one more than the largest id in use and ids
        // of deleted rows can return.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INDEX_TEMPLATE_STYLE\" INTEGER NOT NULL ," + // 1: indexTemplateStyle
                "\"WRAP_FLAG\" INTEGER NOT NULL ," + // 2: wrapFlag
                "\"THEME_COLOR\" TEXT," + // 3: themeColor
                "\"TIKU_DETAIL_TEMPLATE\" INTEGER NOT NULL ," + // 4: tikuDetailTemplate
                "\"COURSE_DETAIL_TEMPLATE\" INTEGER NOT NULL ," + // 5: courseDetailTemplate
                "\"PACKAGE_DETAIL_TEMPLATE\" INTEGER NOT NULL ," + // 6: packageDetailTemplate
                "\"PERSONAL_CENTER_TEMPLATE_STYLE\" INTEGER NOT NULL ," + // 7: personalCenterTemplateStyle
                "\"CLASS_SCHEDULE_TEMPLATE\" INTEGER NOT NULL );"); // 8: classScheduleTemplate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateStyle entity) {
        // Clearing keeps a null id or themeColor from picking up a previous entity's values on the
        // reused statement, because unbound parameters are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndexTemplateStyle());
        stmt.bindLong(3, entity.getWrapFlag());

        // themeColor is parameter 4 because its ordinal is 3. The int fields around it take
        // parameters 2, 3 and 5 to 9 even when they are zero.
        String themeColor = entity.getThemeColor();
        if (themeColor != null) {
            stmt.bindString(4, themeColor);
        }
        stmt.bindLong(5, entity.getTikuDetailTemplate());
        stmt.bindLong(6, entity.getCourseDetailTemplate());
        stmt.bindLong(7, entity.getPackageDetailTemplate());
        stmt.bindLong(8, entity.getPersonalCenterTemplateStyle());
        stmt.bindLong(9, entity.getClassScheduleTemplate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateStyle entity) {
        // Same bindings for Android's SQLiteStatement. Keep both overloads identical, as
        // AbstractDao may use either.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndexTemplateStyle());
        stmt.bindLong(3, entity.getWrapFlag());

        String themeColor = entity.getThemeColor();
        if (themeColor != null) {
            stmt.bindString(4, themeColor);
        }
        stmt.bindLong(5, entity.getTikuDetailTemplate());
        stmt.bindLong(6, entity.getCourseDetailTemplate());
        stmt.bindLong(7, entity.getPackageDetailTemplate());
        stmt.bindLong(8, entity.getPersonalCenterTemplateStyle());
        stmt.bindLong(9, entity.getClassScheduleTemplate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, the entity's first column, which may follow other columns
        // in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TemplateStyle readEntity(Cursor cursor, int offset) {
        // With offset 4, themeColor is read from column 7 and classScheduleTemplate from column
        // 12. A NULL themeColor yields null.
        TemplateStyle entity = new TemplateStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // indexTemplateStyle
            cursor.getInt(offset + 2), // wrapFlag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // themeColor
            cursor.getInt(offset + 4), // tikuDetailTemplate
            cursor.getInt(offset + 5), // courseDetailTemplate
            cursor.getInt(offset + 6), // packageDetailTemplate
            cursor.getInt(offset + 7), // personalCenterTemplateStyle
            cursor.getInt(offset + 8) // classScheduleTemplate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TemplateStyle entity, int offset) {
        // Refreshes an existing instance from the row without calling attachEntity, so the session
        // reference already set on it is left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndexTemplateStyle(cursor.getInt(offset + 1));
        entity.setWrapFlag(cursor.getInt(offset + 2));
        entity.setThemeColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTikuDetailTemplate(cursor.getInt(offset + 4));
        entity.setCourseDetailTemplate(cursor.getInt(offset + 5));
        entity.setPackageDetailTemplate(cursor.getInt(offset + 6));
        entity.setPersonalCenterTemplateStyle(cursor.getInt(offset + 7));
        entity.setClassScheduleTemplate(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final void attachEntity(TemplateStyle entity) {
        // The base class call runs first, then the session is handed to the entity. AbstractDao
        // calls this hook when it attaches an entity, so both loaded and inserted TemplateStyles
        // receive it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateStyle entity, long rowId) {
        // The SQLite row id equals _id for an INTEGER PRIMARY KEY column.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TemplateStyle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateStyle entity) {
        // Entities with a null id count as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
