// Stand-in for the CC video SDK's download callback (the SDK is not served by any registry):
// Downloader reports through it what it was asked to do.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

/**
 * Callbacks of one CC download. Status values are Downloader.WAIT, DOWNLOAD, PAUSE and FINISH.
 */
public interface DownloadListener {

    void getFormat(String format);

    void handleProcess(long downloadedSize, long totalSize, String vid);

    void handleException(HuodeException exception, int status);

    void handleCancel(String vid);

    void handleStatus(String vid, int status);
}
