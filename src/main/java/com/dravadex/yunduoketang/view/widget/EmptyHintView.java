/*
 * Builds a centred vertical column in code: a picture that stays hidden until setImageBg gives it
 * a resource, above a 14sp hint whose text comes from a string or from a string resource id.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty state of a list: an optional picture above a hint text.
 */
public class EmptyHintView extends LinearLayout {

    private final ImageView hintImage;
    private final TextView hintText;

    public EmptyHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        hintImage = new ImageView(context);
        // Gone rather than invisible, so a hint with only text leaves no space for the missing
        // picture.
        hintImage.setVisibility(GONE);
        addView(hintImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setGravity(Gravity.CENTER);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintContent(CharSequence content) {
        hintText.setText(content);
    }

    public void setHintContent(int resId) {
        hintText.setText(resId);
    }

    /**
     * Shows the picture above the hint.
     */
    public void setImageBg(int resId) {
        hintImage.setImageResource(resId);
        // Once shown, the picture stays visible, because no method here hides it again.
        hintImage.setVisibility(VISIBLE);
    }
}
