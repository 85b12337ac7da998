// Stand-in for the TakePhoto library's entry point (the library is not served by any registry).
// In this app photos are taken and picked through Album; TakePhoto keeps the compression and
// image settings, saves them across a restart and routes each call through the permission check.
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * The photo helper an activity holds, driven from the activity's lifecycle callbacks.
 */
public interface TakePhoto {

    /**
     * Restores the settings saved by onSaveInstanceState.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Compresses each image with the given limits before it is handed over.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * Receives the outcome of a photo request.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
