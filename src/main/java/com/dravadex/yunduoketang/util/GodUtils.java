package com.dravadex.yunduoketang.util;

import android.graphics.Color;

/**
 * Colour text from the server to a colour int.
 */
public class GodUtils {

    /**
     * "#RRGGBB" or "#AARRGGBB"; throws for null or malformed text.
     */
    public static int StringTransColor(String color) {
        if (color == null) {
            throw new IllegalArgumentException("color is null");
        }
        return Color.parseColor(color.trim());
    }
}
