/*
 * Builds a dialog in code that tells the user an exercise is due, with buttons to listen to the
 * section again or to do the exercise. Each button dismisses the dialog and then calls its
 * ExeOperation method.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellano.edu.view.fragment.video.inter.ExeOperation;

/**
 * 课堂练习提示：回听本段或开始做题
 */
public class ShowExeDialog extends Dialog {

    public ShowExeDialog(Context context, ExeOperation operation) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        TextView tip = new TextView(context);
        tip.setText("有课堂练习需要完成");
        content.addView(tip);
        Button listen = new Button(context);
        listen.setText("回听");
        listen.setOnClickListener(v -> {
            dismiss();
            operation.listenClass();
        });
        content.addView(listen);
        Button doExe = new Button(context);
        doExe.setText("做题");
        doExe.setOnClickListener(v -> {
            dismiss();
            operation.doExe();
        });
        content.addView(doExe);
        // The back key and outside touches do not close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        setContentView(content);
    }
}
