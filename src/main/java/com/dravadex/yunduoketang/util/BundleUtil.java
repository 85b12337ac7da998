package com.dravadex.yunduoketang.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Reads extras from a Bundle that may be null: a missing bundle or key gives 0, "" or null.
 */
public class BundleUtil {

    public static long getLongFormBundle(Bundle bundle, String key) {
        return bundle == null ? 0L : bundle.getLong(key, 0L);
    }

    public static String getStringFormBundle(Bundle bundle, String key) {
        return bundle == null ? "" : bundle.getString(key, "");
    }

    public static Serializable getSerializableFormBundle(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getSerializable(key);
    }
}
