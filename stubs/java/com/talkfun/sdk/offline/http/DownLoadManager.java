// Stand-in for the TalkFun SDK's download observer type (the SDK is not served by any registry).
package com.talkfun.sdk.offline.http;

import com.talkfun.sdk.offline.mode.DownloadInfoMode;

/**
 * TalkFun's offline download manager; the app only observes it.
 */
public class DownLoadManager {

    /** Told each change of a room's download, on the main thread. */
    public interface DownLoadObserver {

        void onDownLoadInfoChange(DownloadInfoMode info);
    }
}
