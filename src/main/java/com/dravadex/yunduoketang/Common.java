package com.dravadex.yunduoketang;

import com.dravadex.yunduoketang.basemodule.base.config.BaseCommon;
import com.dravadex.yunduoketang.net.NetManager;

import okhttp3.MediaType;

/**
 * The app's build-wide settings. It extends BaseCommon, so IS_URL_STARTAPP and the other shared
 * constants are the basemodule's own.
 */
public class Common extends BaseCommon {

    /**
     * True in a build made for one school: the start then resolves PRIVATE_COMPANY_ID and
     * PRIVATE_SCHOOL_ID instead of the stored school.
     */
    public static boolean IS_PRIVATE = false;

    public static long PRIVATE_COMPANY_ID = -1;

    public static long PRIVATE_SCHOOL_ID = -1;

    /**
     * The type of a JSON request body.
     */
    public static final MediaType JSON = NetManager.JSON;
}
