// Stand-in for the CC video SDK's play modes (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

/**
 * What a CC player plays of a video: the picture with its sound, or the sound alone.
 */
public enum MediaMode {
    VIDEO,
    AUDIO
}
