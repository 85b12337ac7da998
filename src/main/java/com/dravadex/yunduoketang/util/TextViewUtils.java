/*
 * Null-tolerant helpers for TextViews. Each setter returns early when CheckUtil reports the view
 * as empty, so callers can pass views that were never bound. The stroke helpers thicken text by
 * stroking glyph outlines on top of their fill, and resolveColor reads a color from the current
 * theme.
 */
package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

import java.util.List;

/**
 * 文字工具类
 */
public class TextViewUtils {
    /**
     * A null or empty string is replaced with an empty one, so stale text from an earlier bind is
     * cleared rather than left in place.
     */
    public static void setText(TextView textView, String str) {
        if (CheckUtil.isEmpty(textView)) {
            return;
        }

        if (CheckUtil.isEmpty(str)) {
            str = "";
        }

        textView.setText(str);
    }

    public static void setText(TextView textView, int resId) {
        if (CheckUtil.isEmpty(textView)) {
            return;
        }
        textView.setText(resId);
    }

    public static void onVisible(TextView textView, boolean isVisible) {
        if (CheckUtil.isEmpty(textView)) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setTextStyle(List<TextView> textViews, int width) {
        if (CheckUtil.isEmpty(textViews) || textViews.size() == 0) {
            return;
        }
        // A width of 0 is mapped to 1, so the FILL_AND_STROKE style always widens each glyph's
        // outline.
        width = width == 0 ? 1 : width;//字体加粗默认值为1
        for (TextView textView : textViews) {
            TextPaint paint = textView.getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(width);
        }
    }

    public static void setTextStyle(TextView textView, int width) {
        if (CheckUtil.isEmpty(textView)) {
            return;
        }
        width = width == 0 ? 1 : width;//字体加粗默认值为1
        TextPaint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(width);
    }


    /**
     * 从当前主题的属性中解析颜色
     */
    public static int resolveColor(Context context, int resId) {
        return resolveColor(context, resId, 0);
    }

    public static int resolveColor(Context context, int resId, int defaultValue) {
        // The single attribute sits at index 0 of the array. defaultValue is returned when the
        // theme does not define it, and recycle runs in finally even if getColor throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }
}
