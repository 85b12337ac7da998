// Stand-in for the Polyv video SDK's download progress callback (the SDK is not served by any
// registry): PolyvDownloader reports through it.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * Progress, success and failure of one Polyv download.
 */
public interface IPolyvDownloaderProgressListener {

    void onDownload(long downloadSize, long fileSize);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason reason);
}
