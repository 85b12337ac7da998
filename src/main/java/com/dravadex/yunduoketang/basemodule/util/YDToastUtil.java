/*
 * Shows short toasts from a given context, a string resource, or the application context. Every
 * path passes through showMessage, which drops the call when the context or the text is unusable.
 */
package com.dravadex.yunduoketang.basemodule.util;

import android.content.Context;
import android.widget.Toast;

import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;

/**
 * Toasts. An empty message shows nothing.
 */
public class YDToastUtil {

    public static void showStringToast(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Shows the message with the application context.
     */
    public static void show(String message) {
        // Uses the application's context, so the toast can be shown without an activity.
        showMessage(BaseModuleApplication.getInstance().getApplication(), message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message, int duration) {
        // CheckUtil trims strings, so a message of only spaces shows nothing, just like null or
        // "".
        if (context == null || CheckUtil.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
