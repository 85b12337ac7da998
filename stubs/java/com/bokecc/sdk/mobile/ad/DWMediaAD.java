// Stand-in for the CC video SDK's advert requests (the SDK is not served by any registry). The CC
// account here has no adverts: each request is answered, on a worker thread as the SDK does, with
// the error the SDK gives for a video without adverts.
package com.bokecc.sdk.mobile.ad;

import com.bokecc.sdk.mobile.exception.HuodeException;

/**
 * The adverts of one video.
 */
public class DWMediaAD {

    private final DWMediaADListener listener;
    private final String videoId;

    public DWMediaAD(DWMediaADListener listener, String userId, String videoId) {
        this.listener = listener;
        this.videoId = videoId;
    }

    public void getFrontAD() {
        new Thread(() -> listener.onFrontADError(new HuodeException("视频" + videoId + "没有片头广告"))).start();
    }

    public void getPauseAD() {
        new Thread(() -> listener.onPauseADError(new HuodeException("视频" + videoId + "没有暂停广告"))).start();
    }
}
