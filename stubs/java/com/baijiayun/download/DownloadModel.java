// Stand-in for the BaiJiaYun SDK's record of a download (the SDK is not served by any registry).
package com.baijiayun.download;

/**
 * What a download task fetches and where it puts it; extraInfo is the caller's own text.
 */
public class DownloadModel {

    public long roomId;
    public long sessionId;
    public long videoId;
    public String videoName;
    public String token;
    public String extraInfo;
    public String targetFolder;
    public String targetName;
    public long totalLength;
    public long downloadLength;
}
