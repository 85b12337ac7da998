// Stand-in for the Polyv video SDK's error texts (the SDK is not served by any registry): the
// messages for the failures the download and player stand-ins report.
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
        if (type == PolyvDownloaderErrorReason.WRITE_FILE_ERROR) {
            return "视频文件写入失败";
        }
        return "下载失败(error code " + type + ")";
    }

    public static String getPlayErrorMessage(int type) {
        if (type == com.easefun.polyvsdk.video.PolyvPlayErrorReason.VID_ERROR) {
            return "视频id不正确，请设置正确的视频id进行播放";
        }
        if (type == com.easefun.polyvsdk.video.PolyvPlayErrorReason.NOT_LOCAL_VIDEO) {
            return "本地视频文件不存在";
        }
        return "视频播放失败";
    }
}
