// Stand-in for the BaiJiaYun SDK's Rx helper (the SDK is not served by any registry).
package com.baijiayun.playback.util;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers.
 */
public class LPRxUtils {

    /** Disposes the subscription unless it is null or already disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
