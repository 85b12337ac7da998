// Stand-in for the Polyv video SDK's player listener of this name (the SDK is not served by any registry).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {

    void callback(boolean start, boolean end);
}
