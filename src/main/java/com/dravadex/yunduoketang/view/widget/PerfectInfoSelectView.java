/*
 * A form row built in code: a title above a line that holds an edit box, a read-only text that
 * starts gone, and an arrow icon. Callers choose which content view shows and fill both with
 * setContenText.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.util.CommonUtil;
import com.mellano.edu.R;

/**
 * 信息填写的一行：标题，下面是输入框或只读文字，右边可有箭头图标。
 * setEditVisible/setTvVisible 的参数：0 显示，1 占位隐藏，2 不显示。
 */
public class PerfectInfoSelectView extends LinearLayout {

    private final TextView title;
    private final EditText editContent;
    private final TextView tvContent;
    private final ImageView icon;

    public PerfectInfoSelectView(Context context) {
        this(context, null);
    }

    public PerfectInfoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // 12dp on the sides, and half of that in pixels, rounded down, above and below.
        setPadding(padding, padding / 2, padding, padding / 2);

        title = new TextView(context);
        title.setTextColor(CommonUtil.getColor(R.color.black));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        editContent = new EditText(context);
        editContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 lets the edit box or the text take the row's free width, while the
        // icon keeps its own size.
        row.addView(editContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvContent = new TextView(context);
        tvContent.setTextColor(CommonUtil.getColor(R.color.gray_four));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setVisibility(GONE);
        row.addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        icon = new ImageView(context);
        icon.setImageResource(R.mipmap.nav_return_but);
        // The return arrow is turned half a turn, so the image points the opposite way.
        icon.setRotation(180);
        row.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTest(String text) {
        title.setText(text);
    }

    public void setIconVisibility(boolean visible) {
        icon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEditVisible(int visible) {
        // Multiplying by 4 maps 0, 1 and 2 to View.VISIBLE (0), INVISIBLE (4) and GONE (8).
        editContent.setVisibility(visible * 4);
    }

    public void setTvVisible(int visible) {
        tvContent.setVisibility(visible * 4);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public EditText getEditContent() {
        return editContent;
    }

    /**
     * 输入框和只读文字都显示这段内容。
     */
    public void setContenText(String text) {
        editContent.setText(text);
        // Both views get the text, so it is correct whichever of them is visible.
        tvContent.setText(text);
    }
}
