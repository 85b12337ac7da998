package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Alibaba's UTDID device-id library (it is not served by any registry): gives this
 * install one random device id, made on first use and kept in the app's SharedPreferences, so the
 * id stays the same until the app's data is cleared.
 */
public class UTDevice {

    private static final String PREFS_NAME = "utdevice";

    private static final String KEY_UTDID = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String utdid = preferences.getString(KEY_UTDID, null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UTDID, utdid).commit();
        }
        return utdid;
    }
}
