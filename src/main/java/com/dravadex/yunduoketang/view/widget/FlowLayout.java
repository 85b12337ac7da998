package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wrapping tag layout that shows at most maxLine rows (-1 for all) and tells a listener how
 * many rows its tags need, so a "more" button can be shown while rows are hidden.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    private int maxLine = -1;

    private FlowLayoutLineNum lineNum;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setLineNum(FlowLayoutLineNum lineNum) {
        this.lineNum = lineNum;
    }

    @Override
    protected int getMaxLines() {
        return maxLine;
    }

    @Override
    protected void onLinesMeasured(int lineCount) {
        if (lineNum != null) {
            lineNum.getLineNum(lineCount);
        }
    }

    /**
     * Told the rows the tags need on each measure.
     */
    public interface FlowLayoutLineNum {
        void getLineNum(int lineNum);
    }
}
