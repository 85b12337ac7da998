/*
 * A speed menu drawn as a full-height, translucent dark column of text rows, pinned to the
 * screen's end edge. fill builds one row for each entry of speeds, adds "x" to its text and
 * colours the selected row blue. A tap records the new index, rebuilds the rows so the highlight
 * moves, dismisses the window and then tells the listener the position.
 */
package com.mellano.edu.view.activity.cc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 倍速选择菜单
 */
public class PopMenuSpeed {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final LinearLayout listView;
    private final String[] speeds;
    private int selected;
    private OnItemClickListener onItemClickListener;

    public PopMenuSpeed(Activity activity, int selected, String[] speeds) {
        this.activity = activity;
        this.selected = selected;
        this.speeds = speeds;
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(Color.parseColor("#CC000000"));
        // The final true makes the window focusable. The transparent background set next leaves
        // only the dark column visible.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fill();
    }

    private void fill() {
        listView.removeAllViews();
        for (int i = 0; i < speeds.length; i++) {
            // Each row's listener captures its own copy of the index.
            final int position = i;
            TextView tv = new TextView(activity);
            // For example, speeds {"1.0", "1.5"} show the rows "1.0x" and "1.5x".
            tv.setText(speeds[i] + "x");
            tv.setPadding(60, 30, 60, 30);
            tv.setTextColor(i == selected ? Color.parseColor("#2F8FFF") : Color.WHITE);
            tv.setOnClickListener(v -> {
                selected = position;
                // The rows are rebuilt before dismissing, so the next show highlights the new
                // choice.
                fill();
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            listView.addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void show() {
        // The decor view serves as the parent, and Gravity.END with zero offsets places the
        // full-height column against the end edge of the screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
