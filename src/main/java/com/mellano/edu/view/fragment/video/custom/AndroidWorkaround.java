/*
 * Resizes a content view to the bottom of the window's visible frame each time that edge moves,
 * for devices with an on-screen navigation bar. assistActivity attaches a global-layout listener
 * to the view. checkDeviceHasNavigationBar reads the framework's own setting to decide whether the
 * listener is needed.
 */
package com.mellano.edu.view.fragment.video.custom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * 有虚拟导航栏的设备上，让布局随可见区域调整高度
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, and that case counts as no
        // navigation bar.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    public static void assistActivity(View content) {
        // The instance stays alive only through the listener it registers; calling this twice on
        // one view adds two listeners.
        new AndroidWorkaround(content);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        android.graphics.Rect r = new android.graphics.Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Acts only when the height changes, and skips a bottom of 0, which is what the frame
        // reports before the view is laid out.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            if (params != null) {
                params.height = usableHeightNow;
                mChildOfContent.requestLayout();
            }
            // Stored even when the view has no layout params, so the same height is not tried
            // again.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
