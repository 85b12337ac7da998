// Stand-in for the CC video SDK's error listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnDreamWinErrorListener {

    void onPlayError(HuodeException e);
}
