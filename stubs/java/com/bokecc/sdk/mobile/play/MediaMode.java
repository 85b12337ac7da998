// Stand-in for the CC video SDK's play modes (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEO, AUDIO, VIDEOAUDIO
}
