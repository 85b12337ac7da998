package com.mellano.edu.view.activity.tkTwo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 试卷类型. Its name helper is shared by the exam pages.
 */
public class YdTk2PaperTypeActivity extends BaseActivity {

    /**
     * Ends the name with a description icon; tapping it shows the description. Nothing is added
     * for an empty description.
     */
    public static void setNameIcon(final Context context, TextView textView, final String describe) {
        if (TextUtils.isEmpty(describe)) {
            return;
        }
        SpannableString icon = new SpannableString(" ");
        icon.setSpan(new ImageSpan(context, R.mipmap.yd_tk2_icon_describe), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        icon.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new ExamDialog(context).setGreenTitle("考试说明").setContent(describe).setSingleButton().show();
            }
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(icon);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
