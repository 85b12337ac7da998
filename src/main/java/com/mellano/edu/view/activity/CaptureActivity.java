package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.mellano.edu.R;

import javax.inject.Inject;

/**
 * 扫一扫: the screen ChoseLoginActivity opens once the camera is allowed. A camera scanner is a
 * device, so the screen is what its binding and injector give: the title and the way back.
 */
public class CaptureActivity extends BaseActivity {

    @Inject NetManager mNetManager;
    @Inject DaoSession mDaoSession;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.toolbar_back) Button toolbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        mTitle.setText("扫一扫");
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @OnClick(R.id.toolbar_back) void back() {
        finish();
    }
}
