/*
 * Stands the seek bar upright by swapping width and height for the superclass when sizing and
 * measuring, then turning the canvas before the normal drawing.
 */
package com.mellano.edu.view.activity.cc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar standing upright (its start at the bottom), as the CC player's volume bar.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are swapped so that the track's length runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs, so its result is swapped back. A bar laid
        // out 40 wide and 300 tall is measured by the parent as 300 by 40.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 turn the x axis points up. Moving the origin by -height along it puts x 0
        // at the bottom edge, so the track runs from bottom to top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
