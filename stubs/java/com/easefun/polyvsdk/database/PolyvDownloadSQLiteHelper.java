// Stand-in for the Polyv video SDK's download database (the SDK is not served by any registry): a
// small SQLite table of the downloads the app registered, one row per video id, with their
// progress.
package com.easefun.polyvsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;

/**
 * The stored Polyv downloads.
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static final String TABLE = "downloadlist";

    private static PolyvDownloadSQLiteHelper instance;

    private final Context context;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, "polyv_downloadlist.db", null, 1);
        this.context = context;
    }

    /**
     * The helper of the application's database (a new one when the application changed).
     */
    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT PRIMARY KEY, title TEXT, duration TEXT,"
                + " filesize INTEGER, bitrate INTEGER, percent INTEGER, total INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The stored download of this video, or null.
     */
    public PolyvDownloadInfo getDownloadFileByVid(String vid) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "vid = ?", new String[]{vid},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PolyvDownloadInfo info = new PolyvDownloadInfo(vid,
                    cursor.getString(cursor.getColumnIndexOrThrow("duration")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("filesize")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")));
            info.setPercent(cursor.getLong(cursor.getColumnIndexOrThrow("percent")));
            info.setTotal(cursor.getLong(cursor.getColumnIndexOrThrow("total")));
            return info;
        }
    }

    public boolean isAdd(PolyvDownloadInfo info) {
        return getDownloadFileByVid(info.getVid()) != null;
    }

    public void insert(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the progress of a download: percent bytes of total have arrived.
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        getWritableDatabase().update(TABLE, values, "vid = ?", new String[]{info.getVid()});
    }

    public void delete(PolyvDownloadInfo info) {
        getWritableDatabase().delete(TABLE, "vid = ?", new String[]{info.getVid()});
    }
}
