package com.dravadex.yunduoketang.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;

/**
 * Dialog helpers.
 */
public class DialogUtils {

    /**
     * Shows the guide layout full screen once per spKey: tapping the view viewId closes it and
     * records it as seen, so later calls show nothing.
     */
    public static void showGuideDialog(Activity activity, int layoutId, int viewId, final String spKey) {
        if (Setting.getInstance().getBooleanSp(spKey, false)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setting.getInstance().setBooleanSp(spKey, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
