package com.dravadex.yunduoketang.basemodule.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.basemodule.base.bean.AimData;

import sdkdemo.navi.baidu.com.basemodule.R;

/**
 * 引导去设置开启权限: shown for a permission the user refused for good. "去设置" opens this app's
 * page in the system settings; "取消" only closes the dialog.
 */
public class YDPermissionToSetDialog extends Dialog {

    private final Activity mActivity;

    private final TextView mContent;

    public YDPermissionToSetDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yd_permission_to_set);
        mContent = findViewById(R.id.yd_permission_to_set_content);
        findViewById(R.id.yd_permission_to_set_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.yd_permission_to_set_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * @param aimData the refused permission; null when no description matched it
     * @param type    what the user was doing, e.g. "扫一扫"
     */
    public void initContent(AimData aimData, String type) {
        String name = aimData == null ? "相应" : aimData.getPermission();
        StringBuilder sb = new StringBuilder();
        sb.append(type).append("需要").append(name).append("权限");
        if (aimData != null) {
            sb.append("，").append(aimData.getAimDescription());
        }
        sb.append("。请在设置中开启").append(name).append("权限。");
        mContent.setText(sb.toString());
    }
}
