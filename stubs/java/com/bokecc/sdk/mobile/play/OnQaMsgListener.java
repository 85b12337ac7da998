// Stand-in for the CC video SDK's in-video question listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

public interface OnQaMsgListener {

    void onQaMsg(JSONArray questions);
}
