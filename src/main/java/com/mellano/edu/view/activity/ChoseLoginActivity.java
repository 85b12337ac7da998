/*
 * Lets the user choose the next login step. One option opens LoginSchoolActivity directly. The
 * scan button requests camera permission and opens CaptureActivity only when every requested
 * permission is granted. Both paths finish this activity after starting the next one, so it leaves
 * the back stack. A denial keeps the user here and shows which permissions were refused.
 */
package com.mellano.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellano.edu.R;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.util.YDPermission;
import com.dravadex.yunduoketang.basemodule.util.YDPermissionDesUtil;
import com.dravadex.yunduoketang.util.CommonUtil;

import java.util.List;

public class ChoseLoginActivity extends BaseActivity {

  @BindView(R.id.title) protected TextView mTitle;
  @BindView(R.id.jump_scan_btn) protected Button jump_scan_btn;

  @OnClick(R.id.other_option_login) void login() {
    startActivity(new Intent(ChoseLoginActivity.this, LoginSchoolActivity.class));
    finish();
  }

  @OnClick(R.id.jump_scan_btn) void scan() {
    // The same label string goes to the permission request and to the denial hint.
    YDPermission.requestCameraNew("扫一扫", new YDPermission.Callback() {
      @Override public void onAllGranted() {
        Intent intent = new Intent(ChoseLoginActivity.this, CaptureActivity.class);
        startActivity(intent);
        // Finishing only after a grant means a denied request leaves this screen open for another
        // try.
        finish();
      }

      @Override public void onDenidePermission(List<AimData> denideAimList) {
        // denideAimList holds the refused permissions, and the hint is built from that list.
        YDPermissionDesUtil.getInstance().hintDenidePermissionInfo("扫一扫", denideAimList);
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chose_login);
    ButterKnife.bind(this);
    mTitle.setText("进入网校");
    mTitle.setTextColor(CommonUtil.getColor(R.color.navigation_title_color));
    // Gives the scan button a gradient background built from the blue color resource.
    CommonUtil.setGradientDrawable(jump_scan_btn, R.color.blue);
  }
}
