/*
 * A horizontal row built in code: a 15sp black title on the left, taken from the layout's
 * android:text, and 14sp grey single-line content on the right, which setContent and getContent
 * write and read.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.util.CommonUtil;
import com.mellano.edu.R;

/**
 * 个人资料的一行：左边是标题（布局中的 android:text），右边是内容。
 */
public class UserInfoView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of side padding and none above or below, so the layout decides the row's height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        // Only the platform's android:text attribute is requested, so index 0 is that attribute;
        // the array has to be recycled once it has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = array.getText(0);
        array.recycle();

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(CommonUtil.getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        contentView.setSingleLine();
        contentView.setTextColor(CommonUtil.getColor(R.color.gray));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 makes the content fill the space the title leaves, and end gravity
        // pushes its text to the right edge.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }
}
