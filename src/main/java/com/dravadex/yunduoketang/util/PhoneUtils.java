package com.dravadex.yunduoketang.util;

import java.util.regex.Pattern;

/**
 * Phone number helpers.
 */
public class PhoneUtils {

    /**
     * 中国大陆手机号: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    /**
     * 是否是手机号; null is not.
     */
    public static boolean isPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 是否是平板：屏幕尺寸为 large 及以上
     */
    public static boolean isTabletDevice(android.content.Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
