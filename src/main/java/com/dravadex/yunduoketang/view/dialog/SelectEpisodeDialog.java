/*
 * Episode picker built in code. The constructor keeps the chapter list and places an empty column
 * inside a scroll view. notifyData must then be called to fill the column with a header for each
 * chapter, followed by that chapter's lectures. A tap on a lecture closes the dialog and passes
 * that lecture to the SelectEpisode callback. Headers take no taps.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.mellano.edu.view.fragment.video.inter.SelectEpisode;

import java.util.List;

/**
 * 选集：按章列出课时，正在播放的高亮，点击播放
 */
public class SelectEpisodeDialog extends Dialog {

    private final LinearLayout content;
    /**
     * Held by reference, so notifyData draws whatever the list and its lectures' playing flags
     * hold when it is called.
     */
    private final List<VideoCourseBean> chapters;
    private final SelectEpisode selectEpisode;

    public SelectEpisodeDialog(Activity activity, String courseName, List<VideoCourseBean> chapters, SelectEpisode selectEpisode, boolean isLocal) {
        super(activity);
        this.chapters = chapters;
        this.selectEpisode = selectEpisode;
        setTitle(courseName);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    public void notifyData() {
        // Clearing first means notifyData can be called again, for example after the playing
        // lecture changes, without duplicating rows.
        content.removeAllViews();
        if (chapters == null) {
            return;
        }
        for (VideoCourseBean chapter : chapters) {
            TextView title = new TextView(getContext());
            title.setText(chapter.getName());
            title.setPadding(30, 20, 30, 10);
            content.addView(title);
            // A chapter without lectures still shows its header.
            if (chapter.getLectures() == null) {
                continue;
            }
            for (final YunduoLecture lecture : chapter.getLectures()) {
                TextView tv = new TextView(getContext());
                tv.setText(lecture.getLectureName());
                // Lecture rows are indented 60 pixels on the left, against 30 for chapter headers,
                // which sets them under their chapter.
                tv.setPadding(60, 20, 30, 20);
                tv.setTextColor(lecture.isPlaying() ? Color.parseColor("#2F8FFF") : Color.BLACK);
                tv.setOnClickListener(v -> {
                    dismiss();
                    // The dialog is closed before the callback, so the chosen lecture is handled
                    // with the picker already gone.
                    selectEpisode.selectedEpisode(lecture);
                });
                content.addView(tv);
            }
        }
    }
}
