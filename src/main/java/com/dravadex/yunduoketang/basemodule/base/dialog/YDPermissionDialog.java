package com.dravadex.yunduoketang.basemodule.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.util.YDPermission;

import java.util.List;

import sdkdemo.navi.baidu.com.basemodule.R;

/**
 * 权限申请说明弹窗: tells the user which permissions come next and why, before the system asks.
 * Its button closes it and starts the request; backing out of it requests nothing.
 */
public class YDPermissionDialog extends Dialog implements YDPermission.PermissionDialogCallback {

    private final TextView mContent;

    private final TextView mConfirm;

    public YDPermissionDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yd_permission);
        setCanceledOnTouchOutside(false);
        mContent = findViewById(R.id.yd_permission_content);
        mConfirm = findViewById(R.id.yd_permission_confirm);
    }

    /**
     * Lists each permission as "名称：目的", one a line; the button then runs clickListener.
     */
    @Override
    public void initDatas(List<AimData> aimData, final View.OnClickListener clickListener) {
        StringBuilder sb = new StringBuilder();
        for (AimData item : aimData) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(item.getPermission()).append("：").append(item.getAimDescription());
        }
        mContent.setText(sb.toString());
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListener.onClick(v);
            }
        });
    }
}
