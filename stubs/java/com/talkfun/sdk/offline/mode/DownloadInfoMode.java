// Stand-in for the TalkFun SDK's offline download record (the SDK is not served by any registry).
package com.talkfun.sdk.offline.mode;

/**
 * One room's replay download. state: 1 downloading, 2 paused, 3 waiting, 4 failed, 5 finished.
 */
public class DownloadInfoMode {

    public String id;
    public String token;
    public String filePath;
    public int state;
    public long finishSize;
    public long totalSize;
}
