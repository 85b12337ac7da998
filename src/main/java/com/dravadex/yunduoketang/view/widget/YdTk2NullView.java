package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.view.typeEnum.RequestType;

/**
 * Empty state of the question-bank screens: says why nothing is shown and offers a retry.
 * It stays hidden until showView is called.
 */
public class YdTk2NullView extends LinearLayout {

    /**
     * Called when the user taps the retry button.
     */
    public interface NetErrListener {
        void netErr(View v);
    }

    private final TextView hintText;
    private final Button retryButton;

    public YdTk2NullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hintText.setGravity(Gravity.CENTER);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        addView(retryButton, buttonParams);
        setVisibility(GONE);
    }

    /**
     * Shows the text for type and makes the view visible; the retry button calls listener.
     */
    public void showView(RequestType type, final NetErrListener listener) {
        hintText.setText(type.getDesc());
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.netErr(v);
                }
            }
        });
        setVisibility(VISIBLE);
    }
}
