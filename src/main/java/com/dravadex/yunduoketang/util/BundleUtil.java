/*
 * Reads typed extras from a Bundle that may be null, returning a fixed default when the bundle is
 * null or lacks the key.
 */
package com.dravadex.yunduoketang.util;

import android.os.Parcelable;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Reads extras from a Bundle that may be null: a missing bundle or key gives 0, "" or null.
 */
public class BundleUtil {

    public static long getLongFormBundle(Bundle bundle, String key) {
        // A stored 0 cannot be told apart from a missing key or bundle.
        return bundle == null ? 0L : bundle.getLong(key, 0L);
    }

    public static String getStringFormBundle(Bundle bundle, String key) {
        // With a default, getString returns "" for a missing key and for a key mapped to null, so
        // the result is never null.
        return bundle == null ? "" : bundle.getString(key, "");
    }

    public static Serializable getSerializableFormBundle(Bundle bundle, String key) {
        // Null for a null bundle and for a missing key alike.
        return bundle == null ? null : bundle.getSerializable(key);
    }

    public static int getIntFormBundle(Bundle bundle, String key) {
        return bundle == null ? 0 : bundle.getInt(key, 0);
    }

    public static Parcelable getParcelableFormBundle(Bundle bundle, String key) {
        // Returns null when the bundle is null or holds no value under the key.
        return bundle == null ? null : bundle.getParcelable(key);
    }
}
