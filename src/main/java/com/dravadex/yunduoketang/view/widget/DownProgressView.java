/*
 * Draws a download's progress as a ring arc that starts at the top and runs clockwise;
 * initStateWtihProgress sets the state and the sweep, and changeState reuses the last sweep, each
 * asking for a redraw.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

/**
 * A download's state as a ring: the arc drawn so far (0-360 degrees) is the share that arrived.
 */
public class DownProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private DownloadState state = DownloadState.NORMAL;
    private double arc;

    public DownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void initStateWtihProgress(DownloadState state, double arc) {
        this.state = state;
        // A completed download is drawn as a full circle, whatever arc was passed.
        this.arc = state == DownloadState.COMPLETED ? 360 : arc;
        invalidate();
    }

    public void changeState(DownloadState state) {
        // Keeps the current arc, so only a change to COMPLETED alters what is drawn.
        initStateWtihProgress(state, arc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4-pixel inset equals the stroke width, which keeps the ring from being cut at the
        // view's edges; -90 degrees is twelve o'clock.
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawArc(oval, -90, (float) arc, false, paint);
    }
}
