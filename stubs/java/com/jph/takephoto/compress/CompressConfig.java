// Stand-in for the TakePhoto library's compression settings (the library is not served by any
// registry).
package com.jph.takephoto.compress;

import java.io.Serializable;

/**
 * Limits for a compressed image: at most maxSize bytes and maxPixel pixels on the longer side.
 * A limit of 0 or less is not applied. With reserveRaw off, an original that lies in the app's
 * own directories (a camera shot or a picked copy) is deleted once its compressed file exists.
 */
public class CompressConfig implements Serializable {

    private int maxSize;
    private int maxPixel;
    private boolean enableReserveRaw;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
