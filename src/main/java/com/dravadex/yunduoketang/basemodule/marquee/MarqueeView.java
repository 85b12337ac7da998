package com.dravadex.yunduoketang.basemodule.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 播放器上的跑马灯水印：文字从右向左滚过画面
 */
public class MarqueeView extends AppCompatTextView {

    private static final int STEP_PX = 4;
    private static final int STEP_MS = 30;
    private boolean rolling;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            View parent = (View) getParent();
            float x = getTranslationX() - STEP_PX;
            if (parent != null && x + getWidth() < 0) {
                x = parent.getWidth();
            }
            setTranslationX(x);
            if (rolling) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRoll() {
        rolling = true;
        setVisibility(VISIBLE);
        removeCallbacks(roll);
        post(roll);
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(roll);
    }

    public boolean isRolling() {
        return rolling;
    }
}
