package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dravadex.yunduoketang.R;

/**
 * 加载框: the loading dialog shown while a request runs (BaseActivity hands it to
 * YunduoProgressSubscriber, which shows and dismisses it).
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }
}
