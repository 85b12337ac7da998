// Stand-in for the Polyv video SDK's listener registration of the video view (the SDK is not served
// by any registry).
package com.easefun.polyvsdk.video;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

public interface PolyvVideoViewListenerEvent {

    void setOnPreparedListener(IPolyvOnPreparedListener2 listener);

    void setOnCompletionListener(IPolyvOnCompletionListener2 listener);
}
