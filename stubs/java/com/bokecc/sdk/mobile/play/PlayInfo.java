// Stand-in for the CC video SDK's play information (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

/**
 * What the CC player knows of the video it prepared.
 */
public class PlayInfo {

    private final int defaultDefinition;

    PlayInfo(int defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }
}
