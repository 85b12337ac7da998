/*
 * Runs a phone-number check in three steps. The user confirms a dialog, then requests an SMS code
 * for the mobile number in the launching Intent, then types the code and submits. Requesting posts
 * to the sendSms endpoint and stores the returned SmsCode and its code string. Submitting decrypts
 * that string with DesUtil and compares it to the typed text. A match returns CHECK_OK with the
 * SmsCode; leaving through the toolbar or system back returns CHECK_FAILE. Get-code stays disabled
 * until the dialog's listener runs, which forces this order of steps.
 */
package com.mellano.edu.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DesUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.dialog.ConfirmIntoDialog;

import javax.inject.Inject;

/**
 * 更改手机号
 */

public class ChangeIphoneInfoActivity extends BaseActivity {

  @Inject NetManager mNetManager;
  @Inject DaoSession mDaoSession;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.toolbar_back) Button mBack;
  @BindView(R.id.tv_action_check) TextView tvActionCheck;
  @BindView(R.id.ed_input_code) EditText edInputCode;
  @BindView(R.id.tv_action_get_code) TextView tvActionGetCode;
  /**
   * Encrypted code from the latest successful sendSms reply; it is unset until such a reply
   * carries data, and submit checks it with CheckUtil.isNotEmpty before decrypting.
   */
  private String code;
  /**
   * SmsCode from that same reply, handed back to the caller when the typed code matches.
   */
  SmsCode mSmsCode;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_iphone);
    ButterKnife.bind(this);
    initTitle();
  }

  @Override protected void createComponent() {
    super.createComponent();
    YunApplation application = (YunApplation) this.getApplication();
    application.getAppComponent().inject(this);
  }

  /**
   * Tints the back arrow with the navigation title color and gives it explicit bounds, which
   * setCompoundDrawables needs before it can draw the icon.
   */
  private void initTitle() {
    mTitle.setText("手机号");
    Drawable mDrawable = CommonUtil.getDrawable(R.mipmap.nav_return_but);
    mDrawable = DrawableUtils.tintDrawable(mDrawable,
        ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    mBack.setCompoundDrawables(mDrawable, null, null, null);
    // Get-code starts disabled and is enabled only by the confirm dialog's listener.
    tvActionGetCode.setEnabled(false);
  }

  @OnClick(R.id.toolbar_back) void back() {
    // Sets CHECK_FAILE before finish so the caller gets an explicit failure code instead of the
    // default canceled result.
    setResult(PerfectInfoActivity.CHECK_FAILE, new Intent());
    finish();
  }

  @Override public void onBackPressed() {
    // System back reports the same failure result as the toolbar button.
    setResult(PerfectInfoActivity.CHECK_FAILE, new Intent());
    super.onBackPressed();
  }

  @OnClick({ R.id.info_btn_commit, R.id.tv_action_check, R.id.tv_action_get_code })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.info_btn_commit:
        String s = "";
        if (CheckUtil.isNotEmpty(code)) {
          try {
            // A decrypt failure shows the error toast and breaks out of the switch without
            // comparing anything.
            s = DesUtil.decrypt(code, "YOUR_DES_KEY");
          } catch (Exception e) {
            e.printStackTrace();
            YDToastUtil.showStringToast(mCtx, "短信验证码输入错误");
            break;
          }
          // Exact, case-sensitive match with no trimming: a typed " 1234" fails against a
          // decrypted "1234".
          if (s.equals(edInputCode.getText().toString())) {
            Intent intent=new Intent();
            // The caller receives the SmsCode under the key "SmsCode" together with CHECK_OK.
            intent.putExtra("SmsCode",mSmsCode);
            setResult(PerfectInfoActivity.CHECK_OK,intent);
            finish();
          } else {
            YDToastUtil.showStringToast(mCtx, "短信验证码输入错误");
          }
        } else {
          // No code has arrived yet, so the same toast as a mismatch is shown.
          YDToastUtil.showStringToast(mCtx, "短信验证码输入错误");
        }

        break;
      case R.id.tv_action_check:
        // The dialog only registers the listener; until that listener runs, the check view keeps
        // its original look and get-code stays disabled.
        ConfirmIntoDialog confirmIntoDialog = new ConfirmIntoDialog(this);
        confirmIntoDialog.setmListener(new View.OnClickListener() {
          @Override public void onClick(View view) {

            Drawable mDrawable = CommonUtil.getDrawable(R.mipmap.per_success_icon);
            mDrawable = DrawableUtils.tintDrawable(mDrawable,
                ColorStateList.valueOf(CommonUtil.getColor(R.color.green)));
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
            SpannableString aa = new SpannableString(" ");
            // aa has length 1, so the span covers range 0 to 1, and the tinted success icon is
            // drawn in place of the single space, ahead of the label text.
            aa.setSpan(imageSpan, aa.length() - 1, aa.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(aa).append("   验证通过");
            tvActionCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvActionCheck.setText(spannableStringBuilder);
            tvActionCheck.setTextColor(CommonUtil.getColor(R.color.green));
            tvActionCheck.setBackground(CommonUtil.getDrawable(R.drawable.radio_back_select6));
            // Disabling the check view prevents a second confirm dialog from opening once the
            // check has passed.
            tvActionCheck.setEnabled(false);
            tvActionGetCode.setEnabled(true);

          }
        });
        confirmIntoDialog.show();
        break;
      case R.id.tv_action_get_code:
        // The number comes from the launching Intent's "mobile" extra; if that extra is missing,
        // the mobile property is added as JSON null.
        sendVerification(getIntent().getStringExtra("mobile"), "updatePhone");
        break;
    }
  }

  /**
   * 发送验证码
   */

  public void sendVerification(String mobile, String codeType) {
    JsonObject object = BasicBean.newInstance();
    object.addProperty("token", Setting.getInstance().getToken());
    object.addProperty("mobile", mobile);
    object.addProperty("type", codeType);
    // Sent without caching; only onHandleSuccess is overridden, so the subscriber, tied to this
    // activity, handles every other outcome.
    NetManager.getApiData("user/v2/sendSms", object, CacheMode.NO_CACHE)
        .subscribe(new YunduoProgressSubscriber<Response<String>>(ChangeIphoneInfoActivity.this) {
          @Override protected void onHandleSuccess(Response<String> stringResponse) {
            YunduoApiResult<SmsCode> yunduoApiResult = JsonUtil.json2Bean(stringResponse.body(),
                new TypeToken<YunduoApiResult<SmsCode>>() {
                });
            if (CheckUtil.isNotEmpty(yunduoApiResult)) {
              // A flag of 0 counts as success; any other flag shows the server's message and
              // leaves the stored code untouched.
              if (yunduoApiResult.getFlag() == 0) {
                ToastUtils.showShort("验证码发送中");
                SmsCode smsCode = yunduoApiResult.getData();
                if (CheckUtil.isNotEmpty(smsCode)) {
                  // Each successful send overwrites both stored values, so submit accepts only the
                  // code from the latest request.
                  mSmsCode=smsCode;
                  code = smsCode.getSmsCode();
                  try {
                    DesUtil.decrypt(code, "YOUR_DES_KEY");
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              } else {
                ToastUtils.showShort(yunduoApiResult.getMsg());
              }
            }
          }
        });
  }
}
