package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;

/**
 * 加载框 with its own message, e.g. "正在加载..." while a picture is being compressed.
 */
public class QaProgressDialog extends Dialog {

    public QaProgressDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.progress_message)).setText(message);
    }
}
