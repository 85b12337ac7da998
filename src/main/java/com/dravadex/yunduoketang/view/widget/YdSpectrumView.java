/*
 * Draws 16 bars along the bottom of the view. While running, a repeating task redraws every 150 ms
 * with random heights; any redraw while not running draws every bar at a fifth of the height.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 音频播放时的频谱动画
 */
public class YdSpectrumView extends View {

    private static final int BARS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (running) {
                postDelayed(this, 150);
            }
        }
    };

    public YdSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2F8FFF"));
    }

    /**
     * true 开始跳动，false 暂停
     */
    public void startOrPause(boolean start) {
        running = start;
        // Removing the pending tick first stops repeated start calls from running two loops at
        // once.
        removeCallbacks(tick);
        if (start) {
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar and each gap is one 32nd of the width: at 320 px, bar i spans from 20i to
        // 20i+10.
        float w = getWidth() / (float) (BARS * 2);
        for (int i = 0; i < BARS; i++) {
            // Running bars are 20% to 100% of the view's height.
            float h = running ? getHeight() * (0.2f + random.nextFloat() * 0.8f) : getHeight() * 0.2f;
            canvas.drawRect(w * (2 * i), getHeight() - h, w * (2 * i + 1), getHeight(), paint);
        }
    }
}
