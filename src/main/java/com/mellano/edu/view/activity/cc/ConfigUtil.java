package com.mellano.edu.view.activity.cc;

/**
 * The school's CC video account. CommonUtil.initCCConfig fills it from the school's settings;
 * CC downloads and playback read it.
 */
public class ConfigUtil {

    public static String USERID = "";

    public static String API_KEY = "";
}
