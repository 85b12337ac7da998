/*
 * Shows a one-line usage note that closes on tap.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 第一次做课堂练习时的操作说明，看过后不再显示
 */
public class ExerciseGuideDialog extends Dialog {

    public ExerciseGuideDialog(Context context) {
        super(context);
        TextView guide = new TextView(context);
        guide.setPadding(40, 40, 40, 40);
        guide.setText("选择答案后提交，做完继续观看视频");
        guide.setOnClickListener(v -> dismiss());
        setContentView(guide);
        // Runs on every dismissal, including the back key, so the guide is marked as read however
        // it closes; MultiUtils.getIsReadExerciseGuide reads the same flag.
        setOnDismissListener(dialog -> MultiUtils.setIsReadExerciseGuide());
    }
}
