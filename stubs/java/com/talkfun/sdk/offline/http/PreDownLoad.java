// Stand-in for the TalkFun SDK's task preparation callbacks (the SDK is not served by any
// registry).
package com.talkfun.sdk.offline.http;

/**
 * Preparation of an offline download.
 */
public class PreDownLoad {

    /** The answer to PlaybackDownloader.appendDownloadTask, on the main thread. */
    public interface OnappendDownloadListener {

        void success();

        void fail(int errCode, String message);
    }
}
