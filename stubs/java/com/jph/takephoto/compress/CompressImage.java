// Stand-in for the TakePhoto library's compressor interface (the library is not served by any
// registry).
package com.jph.takephoto.compress;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * Compresses a list of images and reports once for the whole list.
 */
public interface CompressImage {

    void compress();

    /**
     * Called on the main thread, with the images in the order they were given.
     */
    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
