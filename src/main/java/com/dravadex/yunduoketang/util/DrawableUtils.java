package com.dravadex.yunduoketang.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * 给图片着色: returns the drawable tinted with colors. The drawable is mutated first, so other
     * users of the same resource keep their own colour.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * Tints a fresh copy of the drawable, so the resource's shared state keeps its default colour.
     */
    public static Drawable tintDrawableWithDefault(Drawable drawable, ColorStateList colors) {
        Drawable.ConstantState state = drawable.getConstantState();
        return tintDrawable(state == null ? drawable : state.newDrawable(), colors);
    }

    /**
     * A rounded rectangle filled with the colour resource; radius in dp.
     */
    public static GradientDrawable getSolidDrawable(int colorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ConvertUtils.dp2px(radius));
        drawable.setColor(CommonUtil.getColor(colorRes));
        return drawable;
    }

    /**
     * A rounded rectangle outlined (1 dp) in the colour resource; radius in dp.
     */
    public static GradientDrawable getStrokeDrawable(int colorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ConvertUtils.dp2px(radius));
        drawable.setStroke(ConvertUtils.dp2px(1), CommonUtil.getColor(colorRes));
        return drawable;
    }
}
