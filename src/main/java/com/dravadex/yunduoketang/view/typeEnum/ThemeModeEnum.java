/*
 * Enumerates display modes by integer code, each with a wrap flag and a theme colour name, and
 * converts stored codes to modes with fallbacks that mostly replace MODE_DEFAULT by MODE_ONE or a
 * caller-chosen mode.
 */
package com.dravadex.yunduoketang.view.typeEnum;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

public enum ThemeModeEnum {
    MODE_DEFAULT("MODE_DEFAULT", 0, false, "themeBlueOne"),
    MODE_ONE("MODE_ONE", 1, false, "themeBlueOne"),
    MODE_TWO("MODE_TWO", 2, false, "themeBlueOne"),
    MODE_THREE("MODE_THREE", 3, false, "themeBlueOne"),
    MODE_FOUR("MODE_FOUR", 4, false, "themeBlueOne"),
    /**
     * All six start unwrapped with the same colour; the setters below change these shared
     * singletons for the whole process.
     */
    MODE_FIVE("MODE_FIVE", 5, false, "themeBlueOne");
    private String name;
    private int modeCode;
    private boolean isWrap;
    private String themeColor;

    ThemeModeEnum(String name, int modeCode, boolean isWrap, String themeColor) {
        this.name = name;
        this.modeCode = modeCode;
        this.isWrap = isWrap;
        this.themeColor = themeColor;
    }

    /**
     * Exact code match; an unknown code such as 9 returns MODE_DEFAULT.
     */
    public static ThemeModeEnum getTypeEnumByCode(int mode) {
        for (ThemeModeEnum tme : ThemeModeEnum.values()) {
            if (tme.getModeCode() == mode) {
                return tme;
            }
        }
        return ThemeModeEnum.MODE_DEFAULT;
    }

    /**
     * Falls back to the given type, or MODE_ONE when CheckUtil.isEmpty judges it empty; (3, null)
     * gives MODE_THREE, (0, MODE_FOUR) gives MODE_FOUR, (9, null) gives MODE_ONE.
     */
    public static ThemeModeEnum getTypeEnumByCodeWithDeafultType(int mode, ThemeModeEnum type) {
        ThemeModeEnum tme = type;

        if (CheckUtil.isEmpty(tme)) {
            tme = ThemeModeEnum.MODE_ONE;
        }

        ThemeModeEnum result = tme;

        for (ThemeModeEnum ytce : ThemeModeEnum.values()) {
            if (ytce.getModeCode() == mode) {
                result = ytce;

                break;
            }
        }

        // MODE_DEFAULT falls back to the given (or MODE_ONE) type
        return result == ThemeModeEnum.MODE_DEFAULT ? tme : result;
    }

    /**
     * Stores MODE_DEFAULT as 1, the code of MODE_ONE; a null mode throws NullPointerException.
     */
    public static int getTypeEnumCode(ThemeModeEnum mode) {
        int result = mode.getModeCode();

        if (mode == ThemeModeEnum.MODE_DEFAULT) {
            result = ThemeModeEnum.MODE_ONE.getModeCode();
        }

        return result;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public boolean isWrap() {
        return isWrap;
    }

    public void setWrap(boolean wrap) {
        isWrap = wrap;
    }

    /**
     * Returns the code, e.g. "3", so string concatenation shows digits while name() still gives
     * the constant name.
     */
    @Override
    public String toString() {
        return modeCode + "";
    }

    public int getModeCode() {
        return modeCode;
    }
}
