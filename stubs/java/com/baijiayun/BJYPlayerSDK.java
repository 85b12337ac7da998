// Stand-in for the BaiJiaYun player SDK's global settings (the SDK is not served by any registry):
// the school's private domain and the develop-mode switch that its players and downloaders read.
package com.baijiayun;

/**
 * The SDK-wide settings.
 */
public class BJYPlayerSDK {

    /** The school's private domain; downloads and plays need one. */
    public static String CUSTOM_DOMAIN;

    public static boolean IS_DEVELOP_MODE = true;
}
