/*
 * Lets the user replace their password. onCreate reads the launch extras, sets the hint text and
 * the back button by type, and wires the commit button to commit. commit checks the three fields
 * and posts the token with the old and new password. The type field, read once in onCreate, is
 * also used by onBackPressed, so with type 1 neither the toolbar nor the system back key can
 * leave; a successful change, which finishes the screen, is the way out.
 */
package com.mellano.edu.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 修改密码 with the current one (user/changePwd), opened by ModeController.checkPasswordValide with
 * "title" and "type": 1 the school forces the change (no way back), 2 the user may skip it.
 */
@Route(path = RouterPathConfig.YD_ModifyPWdActivity)
public class ModifyPWdActivity extends BaseActivity {

    /**
     * Holds 1 or 2 from the "type" extra; a missing extra counts as 2, the case the user may skip.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Read before the views are set up, because the hint text, the back button and
        // onBackPressed all branch on it.
        type = getIntent().getIntExtra("type", 2);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.modify_pwd_hint)).setText(type == 1
                ? "为了您的账号安全，请修改密码后继续使用" : "您的密码已较长时间未修改，建议修改密码");
        View back = findViewById(R.id.toolbar_back);
        // Hidden for type 1 so that the toolbar gives no way out before the password is changed.
        back.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.modify_pwd_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for type 1; any other value, including the default 2, closes the screen
        // as usual.
        if (type != 1) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the field's text trimmed, so a password of only spaces counts as empty and leading
     * or trailing spaces are never sent.
     */
    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString().trim();
    }

    private void commit() {
        View root = getWindow().getDecorView();
        String oldPwd = text(root, R.id.edit_old_pwd);
        String newPwd = text(root, R.id.edit_new_pwd);
        // The confirmation field is not checked here; an empty confirmation fails the comparison
        // below unless the new password is also empty, and that case has already returned.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            noticeError("请输入密码");
            return;
        }
        // Only the new password is compared with its confirmation, after trimming; for example
        // "abc" and "abc " count as equal.
        if (!newPwd.equals(text(root, R.id.edit_new_pwd_confirm))) {
            noticeError("两次密码输入不同");
            return;
        }
        // BasicBean supplies the common request fields; the token, oldPassword and password are
        // added on top of them.
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("oldPassword", oldPwd);
        params.addProperty("password", newPwd);
        NetManager.getApiData(UrlList.USER_CHANGE_PWD, params, CacheMode.NO_CACHE)
                .subscribe(new ApiSubscriber<JsonElement>(this) {
                    @Override
                    protected void onHandleSuccess(JsonElement data) {
                        // Failures are left to ApiSubscriber; only a success closes the screen,
                        // which also ends a forced change.
                        YDToastUtil.showStringToast(mCtx, "密码修改成功");
                        finish();
                    }
                });
    }
}
