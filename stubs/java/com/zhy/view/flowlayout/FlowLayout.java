// Stand-in for hongyang's FlowLayout (com.zhy:flowlayout-lib), which no registry serves: a
// ViewGroup that lays its children out left to right and wraps them onto new lines.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in rows, wrapping to a new row when the next child would pass the width.
 * Subclasses may cap the rows shown ({@link #getMaxLines()}, -1 for all); the rows the children
 * need are handed to {@link #onLinesMeasured(int)}.
 */
public class FlowLayout extends ViewGroup {

    /** The children of each row, from the last measure. */
    private final List<List<View>> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getMaxLines() {
        return -1;
    }

    protected void onLinesMeasured(int lineCount) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        lines.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int width = childWidth(child);
            if (!line.isEmpty() && lineWidth + width > available) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += width;
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        onLinesMeasured(lines.size());
        int shown = getMaxLines() < 0 ? lines.size() : Math.min(getMaxLines(), lines.size());
        int height = getPaddingTop() + getPaddingBottom();
        int widest = 0;
        for (int i = 0; i < shown; i++) {
            int lineHeight = 0;
            int width = 0;
            for (View child : lines.get(i)) {
                lineHeight = Math.max(lineHeight, childHeight(child));
                width += childWidth(child);
            }
            height += lineHeight;
            widest = Math.max(widest, width);
        }
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                        : widest + getPaddingLeft() + getPaddingRight(),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Each row starts at the left padding, so rows are always left-aligned here, unlike hongyang's
     * FlowLayout, whose gravity attribute can also centre or right-align them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shown = getMaxLines() < 0 ? lines.size() : Math.min(getMaxLines(), lines.size());
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            int lineHeight = 0;
            for (View child : lines.get(i)) {
                if (i >= shown) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + params.leftMargin;
                int childTop = top + params.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += childWidth(child);
                lineHeight = Math.max(lineHeight, childHeight(child));
            }
            top += lineHeight;
        }
    }

    private static int childWidth(View child) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
