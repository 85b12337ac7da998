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
 * DAO for table "MARQUEE_BEAN" (the video watermark), laid out as greenDAO's generator writes it.
 */
public class MarqueeBeanDao extends AbstractDao<MarqueeBean, Long> {

    public static final String TABLENAME = "MARQUEE_BEAN";

    /**
     * Properties of entity MarqueeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stauts = new Property(1, int.class, "stauts", false, "STAUTS");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property FontSize = new Property(3, int.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontColor = new Property(4, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property Transparency = new Property(5, int.class, "transparency", false, "TRANSPARENCY");
        public final static Property MarqueeLineId = new Property(6, int.class, "marqueeLineId", false, "MARQUEE_LINE_ID");
        public final static Property IntervalTime = new Property(7, int.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property CycleTime = new Property(8, int.class, "cycleTime", false, "CYCLE_TIME");
        public final static Property SingleCostTime = new Property(9, long.class, "singleCostTime", false, "SINGLE_COST_TIME");
    }


    public MarqueeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARQUEE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STAUTS\" INTEGER NOT NULL ," + // 1: stauts
                "\"CONTENT\" TEXT," + // 2: content
                "\"FONT_SIZE\" INTEGER NOT NULL ," + // 3: fontSize
                "\"FONT_COLOR\" TEXT," + // 4: fontColor
                "\"TRANSPARENCY\" INTEGER NOT NULL ," + // 5: transparency
                "\"MARQUEE_LINE_ID\" INTEGER NOT NULL ," + // 6: marqueeLineId
                "\"INTERVAL_TIME\" INTEGER NOT NULL ," + // 7: intervalTime
                "\"CYCLE_TIME\" INTEGER NOT NULL ," + // 8: cycleTime
                "\"SINGLE_COST_TIME\" INTEGER NOT NULL );"); // 9: singleCostTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARQUEE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarqueeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStauts());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getFontSize());

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(5, fontColor);
        }
        stmt.bindLong(6, entity.getTransparency());
        stmt.bindLong(7, entity.getMarqueeLineId());
        stmt.bindLong(8, entity.getIntervalTime());
        stmt.bindLong(9, entity.getCycleTime());
        stmt.bindLong(10, entity.getSingleCostTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarqueeBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStauts());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getFontSize());

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(5, fontColor);
        }
        stmt.bindLong(6, entity.getTransparency());
        stmt.bindLong(7, entity.getMarqueeLineId());
        stmt.bindLong(8, entity.getIntervalTime());
        stmt.bindLong(9, entity.getCycleTime());
        stmt.bindLong(10, entity.getSingleCostTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarqueeBean readEntity(Cursor cursor, int offset) {
        MarqueeBean entity = new MarqueeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // stauts
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // fontSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fontColor
            cursor.getInt(offset + 5), // transparency
            cursor.getInt(offset + 6), // marqueeLineId
            cursor.getInt(offset + 7), // intervalTime
            cursor.getInt(offset + 8), // cycleTime
            cursor.getLong(offset + 9) // singleCostTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarqueeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStauts(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFontSize(cursor.getInt(offset + 3));
        entity.setFontColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTransparency(cursor.getInt(offset + 5));
        entity.setMarqueeLineId(cursor.getInt(offset + 6));
        entity.setIntervalTime(cursor.getInt(offset + 7));
        entity.setCycleTime(cursor.getInt(offset + 8));
        entity.setSingleCostTime(cursor.getLong(offset + 9));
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
