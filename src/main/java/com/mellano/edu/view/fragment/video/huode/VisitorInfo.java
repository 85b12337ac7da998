/*
 * One field of the visitor-information form, read from JSON.
 */
package com.mellano.edu.view.fragment.video.huode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客信息收集的一项
 */
public class VisitorInfo {

    private final String visitorMes;
    private final String visitorTip;

    public VisitorInfo(JSONObject json) throws JSONException {
        // visitorMes is required, and its absence throws JSONException; visitorTip falls back to
        // an empty string.
        visitorMes = json.getString("visitorMes");
        visitorTip = json.optString("visitorTip");
    }

    public String getVisitorMes() {
        return visitorMes;
    }

    public String getVisitorTip() {
        return visitorTip;
    }
}
