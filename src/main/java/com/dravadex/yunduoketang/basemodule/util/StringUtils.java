package com.dravadex.yunduoketang.basemodule.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text helpers for views and ids.
 */
public class StringUtils {

    /**
     * Keeps only letters and digits, so an id can go into URLs and file names as it is.
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static String getTextViewText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static String getEditTextText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getStringByKey(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The format string resId filled with args.
     */
    public static String getStringByKey(Context context, int resId, Object... args) {
        return context.getResources().getString(resId, args);
    }
}
