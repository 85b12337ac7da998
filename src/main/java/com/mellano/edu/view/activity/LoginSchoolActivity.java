package com.mellano.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.mellano.edu.R;

/**
 * The school picker that the start returns to when the stored school cannot be used. Its callers
 * pass nothing. The user gives the school's code (the suffix the start sends to
 * company/getCurrtCompany); it is stored and the start runs again.
 */
public class LoginSchoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_school);
        ((TextView) findViewById(R.id.title)).setText(R.string.choose_school);
        final EditText code = findViewById(R.id.login_school_code);
        findViewById(R.id.login_school_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String suffix = code.getText().toString().trim();
                if (suffix.isEmpty()) {
                    noticeError("请输入网校编号");
                    return;
                }
                Setting.getInstance().setSchoolSuffix(suffix);
                startActivity(new Intent(LoginSchoolActivity.this, ShowActivity.class));
                finish();
            }
        });
    }
}
