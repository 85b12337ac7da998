/*
 * Moves a text view left by 30 px once a second across its parent, and sends it back to the
 * parent's right edge once the whole text has passed the left edge. startRoll and stopRoll control
 * a single Runnable that posts itself again through the view's message queue while the rolling
 * flag stays true. setContent sets the text and starts rolling. The colour and alpha setters
 * change how the text looks, and the other setters store display settings in fields.
 */
package com.dravadex.yunduoketang.basemodule.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 播放器上的跑马灯水印：文字从右向左滚过画面
 */
public class MarqueeView extends AppCompatTextView {

    /**
     * With these two values the text moves 30 px per second, in visible jumps rather than a smooth
     * glide.
     */
    private static final int STEP_PX = 30;
    private static final int STEP_MS = 1000;
    private boolean rolling;
    /**
     * Each run moves the text one step and posts itself again only while rolling is true, so
     * stopRoll also ends a run that is already executing.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            View parent = (View) getParent();
            float x = getTranslationX() - STEP_PX;
            // The text wraps only once its right edge is past 0. For example, with width 200 and
            // translation -180, x becomes -210 and -210 + 200 = -10, so x resets to the parent
            // width. Without a parent, the text keeps moving left and never wraps.
            if (parent != null && x + getWidth() < 0) {
                x = parent.getWidth();
            }
            setTranslationX(x);
            // This check lets stopRoll end the loop even when it runs between this run's start and
            // its repost.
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
        // Clearing the pending callback before posting keeps a single chain running, so calling
        // startRoll twice does not double the speed.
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

    /** Colour as "#RRGGBB"; an unreadable one keeps the colour. */
    public void setTextColorByString(String color) {
        try {
            setTextColor(android.graphics.Color.parseColor(color));
        } catch (RuntimeException e) {
            // 颜色不可读时保留默认颜色
        }
    }

    /** 0 (clear) to 255. */
    public void setTextAlpha(int alpha) {
        // The value is clamped to 0..255 and then scaled to the view's 0..1 alpha, so 300 becomes
        // 1.0 and 128 becomes about 0.50. This fades the whole view, not just the text.
        setAlpha(Math.max(0, Math.min(255, alpha)) / 255f);
    }

    /** 1: rolls across, 0: blinks in place. */
    public void setCurrentType(int type) {
        currentType = type;
    }

    /** The screen line, 1001 (top left) to 1009 (bottom right). */
    public void setPosByTag(int tag) {
        posTag = tag;
    }

    /** Seconds a blink stays. */
    public void setmBLINKStay(int seconds) {
        blinkStay = seconds;
    }

    /** 1: endless, 0: repetCounts passes. */
    public void setRepetType(int type) {
        repetType = type;
    }

    public void setRepetCounts(int counts) {
        repetCounts = counts;
    }

    /** Seconds one pass takes. */
    public void setTextTimeSpeed(int seconds) {
        textTimeSpeed = seconds;
    }

    /** Shows the text and starts it. */
    public void setContent(String content) {
        setText(content);
        startRoll();
    }

    private int currentType = 1;
    private int posTag = 1001;
    private int blinkStay;
    private int repetType = 1;
    private int repetCounts;
    private int textTimeSpeed;
}
