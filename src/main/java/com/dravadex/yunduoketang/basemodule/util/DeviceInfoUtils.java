package com.dravadex.yunduoketang.basemodule.util;

import android.content.Context;

import com.dravadex.yunduoketang.data.DeviceInfoManager;

/**
 * Device identity for the basemodule; the device id is DeviceInfoManager's.
 */
public class DeviceInfoUtils {

    public static String getUUID(Context context) {
        return DeviceInfoManager.getInstance(context).getUUID();
    }
}
