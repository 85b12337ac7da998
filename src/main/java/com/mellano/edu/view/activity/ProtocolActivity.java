package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 协议签署 (filled by the protocol issue): shows the protocol it was opened to sign (extras key_protocolId, orderId,
 * key_productid, key_producttype, key_showtype).
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("协议签署");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("key_protocolId：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("key_protocolId")) + "\n" + "orderId：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("orderId")) + "\n" + "key_productid：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("key_productid")) + "\n" + "key_producttype：" + getIntent().getStringExtra("key_producttype") + "\n" + "key_showtype：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("key_showtype")));
    }
}
