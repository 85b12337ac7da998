package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 身份验证: asks before the current phone is checked by SMS; confirming runs the listener.
 */
public class ConfirmIntoDialog extends ConfirmDialog {

    public ConfirmIntoDialog(Context context) {
        super(context);
        setText("身份验证", "为了您的账号安全，修改手机号前需验证当前绑定的手机号");
        setLeftBtnText("取消");
        setRightBtnText("去验证");
    }

    public void setmListener(View.OnClickListener listener) {
        setOnclick(listener);
    }
}
