// Stand-in for the TakePhoto library's context holder (the library is not served by any
// registry).
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * The activity a TakePhoto call works for.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
