/*
 * Settings screen. onCreate shows the stored phone number, hides logout when no user id is set,
 * and wires five buttons. Changing the number takes two steps that share mSmsCode: changeMobile
 * asks whether the school allows it and starts ChangeIphoneInfoActivity for a result,
 * onActivityResult keeps the returned SmsCode and reveals the new-number field, and bindMobile
 * sends the new number with that code's uuid. Switching school clears the user, the local users,
 * the socket and the school, then restarts at ChoseLoginActivity; logout clears only the user data
 * and closes this screen.
 */
package com.mellano.edu.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.basemodule.util.logger.LoggerWriteHandler;
import com.dravadex.yunduoketang.data.MineSettingHelper;
import com.dravadex.yunduoketang.data.UserSetting;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.service.YunduoSocketService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.ChangeIphoneInfoActivity;
import com.mellano.edu.view.activity.ChoseLoginActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;

/**
 * 设置: the phone number (changed after the current one is checked by SMS, where the school
 * allows it), switching to another school, packing the last days' log files into one zip, and
 * logging out.
 */
@Route(path = RouterPathConfig.YD_SettingActivity)
public class SettingActivity extends BaseActivity {

    /**
     * Request code that ties onActivityResult to the launch in changeMobile.
     */
    private static final int REQUEST_CHECK_PHONE = 100;

    /**
     * Shows the number from Setting; it is updated after a successful bind so that it matches the
     * stored value.
     */
    private TextView mMobile;

    /** The code sent to the current phone, once ChangeIphoneInfoActivity checked it. */
    private SmsCode mSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title)).setText("设置");
        mMobile = findViewById(R.id.setting_mobile);
        mMobile.setText(Setting.getInstance().getPhoneNum());
        // A user id of -1 means no one is signed in, so there is nothing to log out of.
        findViewById(R.id.setting_logout).setVisibility(
                Setting.getInstance().getUserId() == -1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.setting_mobile_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMobile();
            }
        });
        findViewById(R.id.setting_bind_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new number is read trimmed when the bind button is pressed, not as it is
                // typed.
                bindMobile(((EditText) findViewById(R.id.setting_new_mobile)).getText().toString().trim());
            }
        });
        findViewById(R.id.setting_switch_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSchool();
            }
        });
        findViewById(R.id.setting_send_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows the zip's location built from LoggerWriteHandler's folder and
                // file name constants.
                LoggerWriteHandler.sendZipAction();
                YDToastUtil.showStringToast(mCtx, "日志已打包到:" + LoggerWriteHandler.LoggerZipFolder
                        + LoggerWriteHandler.LoggerZipFileName);
            }
        });
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void changeMobile() {
        // When isLogined() returns false the tap is ignored.
        if (!isLogined()) {
            return;
        }
        MineSettingHelper.isCanUpMobile(new MineSettingHelper.Callback() {
            @Override
            public void onResult(int isCanUpMobile) {
                // 0 means the school allows the change; every other value shows the error and
                // starts nothing.
                if (isCanUpMobile == 0) {
                    Intent intent = new Intent(SettingActivity.this, ChangeIphoneInfoActivity.class);
                    // The current number goes along so that the next screen can send the SMS check
                    // to it.
                    intent.putExtra("mobile", Setting.getInstance().getPhoneNum());
                    startActivityForResult(intent, REQUEST_CHECK_PHONE);
                } else {
                    noticeError("当前网校不支持修改手机号");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: this request, the CHECK_OK result defined by
        // PerfectInfoActivity, and returned data; anything else leaves the new-number field
        // hidden.
        if (requestCode == REQUEST_CHECK_PHONE && resultCode == PerfectInfoActivity.CHECK_OK && data != null) {
            // Kept for bindMobile, which sends this code's uuid as proof that the current number
            // was checked.
            mSmsCode = (SmsCode) data.getSerializableExtra("SmsCode");
            findViewById(R.id.setting_new_mobile_layout).setVisibility(View.VISIBLE);
        }
    }

    /** 绑定新手机号 with the uuid of the code that checked the current one. */
    private void bindMobile(final String mobile) {
        // Only emptiness is checked here; the number's format is left to the server.
        if (mobile.isEmpty()) {
            noticeError(getString(R.string.please_enter_phoneNumber));
            return;
        }
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("mobile", mobile);
        params.addProperty("smsUuid", mSmsCode.getUuid());
        NetManager.getApiData(UrlList.USER_BIND_MOBILE, params, CacheMode.NO_CACHE)
                .subscribe(new ApiSubscriber<JsonElement>(this) {
                    @Override
                    protected void onHandleSuccess(JsonElement data) {
                        // The stored number changes only after the server accepts it, then the
                        // label is updated and the input is hidden again.
                        Setting.getInstance().setPhoneNum(mobile);
                        mMobile.setText(mobile);
                        findViewById(R.id.setting_new_mobile_layout).setVisibility(View.GONE);
                        YDToastUtil.showStringToast(mCtx, "手机号修改成功");
                    }
                });
    }

    /**
     * Forgets the user and the school, as the start does when the school fails, and opens the
     * school entry in a new task.
     */
    private void switchSchool() {
        // User data, local user rows and the socket are cleared before the school, so nothing from
        // the old login is left once the school is gone.
        UserSetting.getInstance().clearUserInfo(this);
        YunApplation.getYunApplation().getMDaoSession().getUserInfoDao().deleteAll();
        YunduoSocketService.getInstance().endSocket();
        UserSetting.getInstance().clearLoginSchool(this);
        Intent intent = new Intent(this, ChoseLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so back cannot return to
        // screens from the previous school.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void logout() {
        // Unlike switchSchool, the login school is kept, so the next sign-in goes to the same
        // school.
        UserSetting.getInstance().clearUserInfo(this);
        YunApplation.getYunApplation().getMDaoSession().getUserInfoDao().deleteAll();
        YDToastUtil.showStringToast(mCtx, "已退出登录");
        finish();
    }
}
