// Stand-in for the BaiJiaYun video player SDK's settings (the SDK is not served by any registry).
package com.baijiayun;

/**
 * The SDK's process-wide settings.
 */
public class BJYPlayerSDK {

    /** The school's private domain the videos are served from, when it has one. */
    public static String CUSTOM_DOMAIN = "";
    public static boolean IS_DEVELOP_MODE = false;
}
