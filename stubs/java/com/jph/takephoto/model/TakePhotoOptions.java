// Stand-in for the TakePhoto library's image options (the library is not served by any
// registry).
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Image options for TakePhoto; correctImage asks for photos to be turned upright.
 */
public class TakePhotoOptions implements Serializable {

    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
