/*
 * Shows a protocol page whose kind comes from the launching intent. startActivity stores an int
 * under the key held in TYPE. onCreate reads it back, titles the page 隐私政策 for 2 and 用户协议
 * otherwise, and makes the back view close the screen.
 */
package com.mellano.edu.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 本地注册协议: the screen the login page opens for its protocol links, titled with the protocol it
 * was given (1 用户协议, 2 隐私政策).
 */
public class RegisterProtocolActivity extends BaseActivity {

    private static final String TYPE = "protocol_type";

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, RegisterProtocolActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocol);
        // A missing extra defaults to 1. Any value other than 2, such as 3, also gets the 用户协议
        // title.
        int type = getIntent().getIntExtra(TYPE, 1);
        ((TextView) findViewById(R.id.protocol_title)).setText(type == 2 ? "隐私政策" : "用户协议");
        // The back view only finishes this activity, returning to whichever screen opened it.
        findViewById(R.id.protocol_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
