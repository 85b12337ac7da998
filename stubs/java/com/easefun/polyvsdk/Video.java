// Stand-in for the Polyv video SDK's video information (the SDK is not served by any registry). No
// Polyv server answers here, so once an account is configured every video loads as one with a
// single level (smooth) and no known duration or size; without an account, or for an empty id,
// nothing loads.
package com.easefun.polyvsdk;

/**
 * What the Polyv SDK knows about a video.
 */
public class Video {

    public interface OnVideoLoaded {
        void onloaded(Video video);
    }

    /**
     * Answers on the caller's thread with the video, or with null when it cannot be loaded.
     */
    public static void loadVideo(String vid, OnVideoLoaded listener) {
        if (listener == null) {
            return;
        }
        if (vid == null || vid.isEmpty() || !PolyvDownloaderManager.hasAccount()) {
            listener.onloaded(null);
            return;
        }
        listener.onloaded(new Video());
    }

    /**
     * The number of definition levels the video has.
     */
    public int getDfNum() {
        return 1;
    }

    public String getDuration() {
        return "";
    }

    /**
     * The file size of the video at the given level, in bytes; 0 when unknown.
     */
    public long getFileSizeMatchVideoType(int bitrate) {
        return 0;
    }
}
