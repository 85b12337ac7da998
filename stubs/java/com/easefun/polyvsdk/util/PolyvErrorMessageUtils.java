// Stand-in for the Polyv video SDK's error texts (the SDK is not served by any registry): the
// messages for the failures the download stand-in reports.
package com.easefun.polyvsdk.util;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * User-facing text for Polyv error types.
 */
public class PolyvErrorMessageUtils {

    public static String getDownloaderErrorMessage(int type) {
        if (type == PolyvDownloaderErrorReason.NOT_CONFIGURED) {
            return "视频账号未配置，无法下载";
        }
        return "下载失败(error code " + type + ")";
    }
}
