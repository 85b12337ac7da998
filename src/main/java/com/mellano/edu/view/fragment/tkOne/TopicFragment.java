package com.mellano.edu.view.fragment.tkOne;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.database.bean.TikuTopic;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.tkOne.TopicActivity;

/**
 * One topic of the pager: its text, the user's earlier answer and, in review mode (mode 1), the
 * key.
 */
public class TopicFragment extends Fragment {

    private static final int MODE_REVIEW = 1;

    private TextView content;

    public static TopicFragment newInstance(long remoteId, int mode, int chapterMode, boolean isNet, long exerciseid) {
        Bundle args = new Bundle();
        args.putLong("remoteId", remoteId);
        args.putInt("mode", mode);
        args.putInt("chapterMode", chapterMode);
        args.putBoolean("isNet", isNet);
        args.putLong("exerciseid", exerciseid);
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        content = view.findViewById(R.id.topic_content);
        TopicActivity activity = (TopicActivity) getActivity();
        TikuTopic topic = activity.getTopic(getArguments().getLong("remoteId"));
        if (topic != null) {
            StringBuilder text = new StringBuilder(topic.getContent());
            if (topic.getUserAnswer() != null) {
                text.append("\n你的答案：").append(topic.getUserAnswer());
            }
            if (getArguments().getInt("mode") == MODE_REVIEW) {
                text.append("\n正确答案：").append(topic.getAnswer());
            }
            content.setText(text);
        }
        changeTextSize(activity.getTextSize());
        return view;
    }

    public void changeTextSize(int size) {
        if (content != null) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
