/*
 * Builds the exercise dialog in code: the exercise title and one button that dismisses the dialog
 * and then tells the player to continue.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellano.edu.view.fragment.video.inter.ExercisesContinuePlay;

/**
 * 课堂练习：显示题目，做完后继续播放
 */
public class DoExerciseDialog extends Dialog {

    public DoExerciseDialog(Context context, Exercise exercise, String videoId, ExercisesContinuePlay continuePlay) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText(exercise.getTitle());
        content.addView(title);
        Button done = new Button(context);
        done.setText("继续播放");
        done.setOnClickListener(v -> {
            // Dismissed first, so continuePlay runs with the dialog already gone.
            dismiss();
            continuePlay.continuePlay();
        });
        content.addView(done);
        // The back key and outside touches do not close it, so the user leaves through the button,
        // which resumes playback.
        setCancelable(false);
        setContentView(content);
    }
}
