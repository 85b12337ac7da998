// Stand-in for the BaiJiaYun (BJY) player SDK's settings (the SDK is not served by any registry):
// the school's private domain and the mode the players run in.
package com.baijiayun;

/**
 * The BJY player settings the app sets before a player is built.
 */
public class BJYPlayerSDK {

    /** The school's private BJY domain; empty for the default one. */
    public static String CUSTOM_DOMAIN = "";

    /** true points the players at BJY's test servers. */
    public static boolean IS_DEVELOP_MODE = false;
}
