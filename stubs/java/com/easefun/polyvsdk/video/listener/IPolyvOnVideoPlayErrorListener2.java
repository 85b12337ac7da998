// Stand-in for the Polyv video SDK's player listener of this name (the SDK is not served by any registry).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

public interface IPolyvOnVideoPlayErrorListener2 {

    boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason);
}
