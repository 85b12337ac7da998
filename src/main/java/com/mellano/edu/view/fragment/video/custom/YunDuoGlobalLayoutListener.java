/*
 * Reports the system navigation bar appearing or hiding: it watches the bottom of the window's
 * visible frame across layout passes and calls the listener's show or hide.
 */
package com.mellano.edu.view.fragment.video.custom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听布局变化，判断系统导航栏是否显示
 */
public class YunDuoGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface NavigationListener {
        void show();

        void hide();
    }

    private final View view;
    private final NavigationListener listener;
    /**
     * -1 means no pass has been seen yet; the first pass only records the bottom and never calls
     * the listener.
     */
    private int lastBottom = -1;

    public YunDuoGlobalLayoutListener(View view, NavigationListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // 可见区域底部变小时导航栏出现，变大时隐藏
        if (lastBottom != -1 && rect.bottom != lastBottom) {
            if (rect.bottom < lastBottom) {
                listener.show();
            } else {
                listener.hide();
            }
        }
        // Updated on every pass, so each call compares with the previous pass only: bottoms of
        // 2340 then 2214 call show, and a return to 2340 calls hide.
        lastBottom = rect.bottom;
    }
}
