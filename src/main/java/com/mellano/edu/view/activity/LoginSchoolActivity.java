package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mellano.edu.R;

/**
 * The school picker that the start returns to when the stored school cannot be used. Its callers
 * pass nothing.
 */
public class LoginSchoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_school);
        ((TextView) findViewById(R.id.title)).setText(R.string.choose_school);
    }
}
