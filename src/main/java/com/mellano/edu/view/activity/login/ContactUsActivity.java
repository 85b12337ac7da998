/*
 * Shows the customer-service contact a caller hands in. startActivity puts the ContactUsBean into
 * the intent under the key "contactUsBean", and onCreate reads it back under the same key and
 * renders it as one block of text below a toolbar titled 联系客服.
 */
package com.mellano.edu.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.ContactUsBean;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 联系客服: the school's customer-service phone and QR code (extra contactUsBean).
 */
public class ContactUsActivity extends BaseActivity {

    public static void startActivity(Context context, ContactUsBean contactUsBean) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("contactUsBean", contactUsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("联系客服");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        // The key must match the one startActivity writes, and the bean travels as a Serializable
        // extra.
        ContactUsBean bean = (ContactUsBean) getIntent().getSerializableExtra("contactUsBean");
        String text = "客服电话：" + bean.getMobile();
        // The phone line is always shown. The QR-code line is added on its own line only when
        // CheckUtil finds the QR value non-empty, so with an empty value the whole text is 客服电话：
        // followed by the mobile.
        if (CheckUtil.isNotEmpty(bean.getQrCode())) {
            text += "\n客服二维码：" + bean.getQrCode();
        }
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText(text);
    }
}
