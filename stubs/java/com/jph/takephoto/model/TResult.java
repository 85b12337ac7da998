// Stand-in for the TakePhoto library's result (the library is not served by any registry).
package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * The images a photo request produced; empty when it failed.
 */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
