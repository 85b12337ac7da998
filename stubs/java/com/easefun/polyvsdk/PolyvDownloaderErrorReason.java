// Stand-in for the Polyv video SDK's download failure reason (the SDK is not served by any
// registry): it carries the type of failure the download stand-in met.
package com.easefun.polyvsdk;

/**
 * Why a Polyv download failed.
 */
public class PolyvDownloaderErrorReason {

    /**
     * No Polyv account was configured before the download started.
     */
    public static final int NOT_CONFIGURED = 1;

    /**
     * The downloaded file could not be written.
     */
    public static final int WRITE_FILE_ERROR = 2;

    private final int type;

    public PolyvDownloaderErrorReason(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
