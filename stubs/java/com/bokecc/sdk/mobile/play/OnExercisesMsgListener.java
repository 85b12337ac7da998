// Stand-in for the CC video SDK's exercise listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

public interface OnExercisesMsgListener {

    void onExercisesMessage(JSONArray exercises);
}
