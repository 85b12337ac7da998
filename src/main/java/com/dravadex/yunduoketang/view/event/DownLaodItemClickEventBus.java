/*
 * Immutable event that pairs a flag with the tapped download record. Both are set once in the
 * constructor and read back through getters.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;

/**
 * A download row of the cache manager was tapped (flag 1).
 */
public class DownLaodItemClickEventBus {

    /**
     * Tells receivers what the tap means; the class documentation names flag 1 for a tapped row.
     */
    private final int flag;
    private final DownLoadVideo downLoadVideo;

    public DownLaodItemClickEventBus(int flag, DownLoadVideo downLoadVideo) {
        this.flag = flag;
        this.downLoadVideo = downLoadVideo;
    }

    public int getFlag() {
        return flag;
    }

    public DownLoadVideo getDownLoadVideo() {
        return downLoadVideo;
    }
}
