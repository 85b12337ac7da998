/*
 * Shows one consulting contact of a course in a dialog without a title. The heading reads 咨询电话
 * when isPhone is true and 扫码咨询 otherwise, and value is shown as given.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;

/**
 * 咨询: the course's consulting phone number, or the address of its QR code.
 */
public class MeetDetailConsultingDialog extends Dialog {

    public MeetDetailConsultingDialog(Activity activity, boolean isPhone, String value) {
        super(activity);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_meet_consulting);
        ((TextView) findViewById(R.id.tv_consulting_title)).setText(isPhone ? "咨询电话" : "扫码咨询");
        ((TextView) findViewById(R.id.tv_consulting_value)).setText(value);
    }
}
