/*
 * Holds one in-video exercise read from a JSON object.
 */
package com.mellano.edu.view.fragment.video.huode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频中的课堂练习（CC 下发）：出现时间（秒）与题目
 */
public class Exercise {

    private final String id;
    private final String title;
    private final int showTime;

    public Exercise(JSONObject json) throws JSONException {
        // A missing id or showTime makes the constructor throw JSONException; a missing title
        // becomes an empty string through optString.
        id = json.getString("id");
        title = json.optString("title");
        showTime = json.getInt("showTime");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getShowTime() {
        return showTime;
    }
}
