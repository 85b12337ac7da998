/*
 * Builds the visitor-information dialog in code: the title, one text field per VisitorInfo with
 * its visitorMes as hint, a submit button and, when allowed, a skip button. Each button dismisses
 * the dialog before calling its method on CommitOrJumpVisitorInfo. The dialog stays cancelable, so
 * the back key closes it without calling either method.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellano.edu.view.fragment.video.inter.CommitOrJumpVisitorInfo;

import java.util.List;

/**
 * 访客信息收集框（横屏）：按项填写后提交，允许时可跳过
 */
public class LandscapeVisitorInfoDialog extends Dialog {

    public LandscapeVisitorInfoDialog(Context context, String videoId, String imageUrl, String jumpUrl, String title,
                                      String visitorInfoId, int isJump, List<VisitorInfo> infos, CommitOrJumpVisitorInfo listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        content.addView(tvTitle);
        // An empty list gives a dialog with only the title and the buttons.
        for (VisitorInfo info : infos) {
            EditText editText = new EditText(context);
            editText.setHint(info.getVisitorMes());
            content.addView(editText);
        }
        Button commit = new Button(context);
        commit.setText("提交");
        commit.setOnClickListener(v -> {
            dismiss();
            listener.commit();
        });
        content.addView(commit);
        // Only the value 1 adds the skip button; any other value leaves submit as the only button.
        if (isJump == 1) {
            Button jump = new Button(context);
            jump.setText("跳过");
            jump.setOnClickListener(v -> {
                dismiss();
                listener.jump();
            });
            content.addView(jump);
        }
        setContentView(content);
    }
}
