// Stand-in for the BaiJiaYun SDK's download callback (the SDK is not served by any registry).
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

/**
 * Callbacks of one BaiJiaYun download task, on the main thread.
 */
public interface DownloadListener {

    void onProgress(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onPaused(DownloadTask task);

    void onStarted(DownloadTask task);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);
}
