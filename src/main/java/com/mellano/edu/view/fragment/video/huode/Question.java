/*
 * Parses one in-video question and its answers from a JSON object. QAView builds its checkboxes
 * from the answers and grades by comparing each box with the answer's right flag.
 */
package com.mellano.edu.view.fragment.video.huode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频中的问答题（CC 下发）：出现时间（秒）、题目、选项、答错时回看的位置（秒）
 */
public class Question {

    private final String id;
    private final String content;
    private final int showTime;
    private final int backSecond;
    private final boolean jump;
    /**
     * Kept in the order of the JSON array, because QAView pairs answers with checkboxes by index.
     */
    private final List<Answer> answers = new ArrayList<>();

    public Question(JSONObject json) throws JSONException {
        // id, content, showTime and answers are required: getString, getInt and getJSONArray throw
        // JSONException when one is missing, so the whole question fails to parse.
        id = json.getString("id");
        content = json.getString("content");
        showTime = json.getInt("showTime");
        // Without backSecond the value is -1, which QAView reads as no rewind.
        backSecond = json.optInt("backSecond", -1);
        // A missing jump flag makes the question not skippable.
        jump = json.optBoolean("jump", false);
        JSONArray array = json.getJSONArray("answers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject answer = array.getJSONObject(i);
            // Each answer needs an id and content; a missing right flag counts as a wrong answer.
            answers.add(new Answer(answer.getString("id"), answer.getString("content"), answer.optBoolean("right")));
        }
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getShowTime() {
        return showTime;
    }

    /**
     * 答错时回看的位置（秒），-1 不回看
     */
    public int getBackSecond() {
        return backSecond;
    }

    /**
     * 是否可以跳过
     */
    public boolean isJump() {
        return jump;
    }

    /**
     * Returns the internal list itself, so any change a caller makes also changes what QAView
     * grades against.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public static class Answer {

        private final String id;
        private final String content;
        private final boolean right;

        Answer(String id, String content, boolean right) {
            this.id = id;
            this.content = content;
            this.right = right;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isRight() {
            return right;
        }
    }
}
