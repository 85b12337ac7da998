/*
 * Dialog base whose window can be reshaped after construction. setWindow turns it into a
 * full-height panel whose width is a fraction of the screen, placed by the given gravity.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：按屏幕比例设置窗口大小与位置
 */
public class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param widthRatio 宽度占屏幕宽度的比例
     * @param gravity    窗口的 Gravity，如 5 靠右
     */
    public void setWindow(Context context, float widthRatio, int gravity) {
        Window window = getWindow();
        // getWindow can return null; the window then keeps the size its theme gives it.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide screen with widthRatio 0.8 gives 864 pixels; the int cast
        // drops any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
