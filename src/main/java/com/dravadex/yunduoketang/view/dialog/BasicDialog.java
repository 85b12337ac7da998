package com.dravadex.yunduoketang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without title over an activity, which its subclasses start screens from.
 */
public class BasicDialog extends Dialog {

    protected Activity activity;

    public BasicDialog(Context context) {
        super(context);
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
