/*
 * One activity class runs five screens: login, register, forgot-password phone check,
 * set-new-password and set-password. The screen is picked by the integer type in the launching
 * Intent, and 1000 or any unknown value is login. The static start methods pack the type, an
 * optional RegisterConfigBean and, for the two password steps, the verified SMS code, uuid, mobile
 * and user name; onCreate reads them, binds views, attaches the presenter and lets initConfig
 * decide which rows show. Every text change re-runs checkNext, so the main button is enabled only
 * when each shown field has text. confirmOrNext then calls the presenter or opens the next step as
 * a new instance of this class, and EventBus events finish the open steps once a flow completes.
 */
package com.mellano.edu.view.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.TokenPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.StringUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.PhoneUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.UiHandler;
import com.dravadex.yunduoketang.view.bean.CheckAccountBean;
import com.dravadex.yunduoketang.view.bean.NewLoginStatus;
import com.dravadex.yunduoketang.view.event.LoginRefreshEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.SetPasswordEvent;
import com.dravadex.yunduoketang.view.event.ToLoginEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.io.Serializable;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版登录
 */

public class LoginNewActivity extends BaseActivity implements LoginNewView {
    /**
     * Intent extra keys: CONFIG carries the RegisterConfigBean and TYPE carries the screen type
     * that onCreate reads into mType.
     */
    protected static final String CONFIG="config";
    protected static final String TYPE="login_type";
    //登录
    @BindView(R.id.tv_toLogin)
    TextView tvToLogin;
    @BindView(R.id.tv_forgotPwd)
    TextView tvForgotPwd;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_phone_clear)
    ImageButton btnPhoneClear;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_pwd_confirm)
    LinearLayout llPwdConfirm;
    /**
     * Extra keys read only by the 1003 and 1004 steps, which receive the code, uuid and mobile
     * checked on the step before, plus the user name for 1004.
     */
    private static final String CODE = "code";
    private static final String UUID = "uuid";
    private static final String MOBILE = "mobile";
    private static final String USER_NAME="userName";
    /**
     * Full user-name rule used by isUserNameValid: a letter followed by 3 to 15 letters, digits or
     * underscores, so 4 to 16 characters in all; "ab_1" passes and "abc" fails on length.
     */
    private final Pattern usernamePattern = Pattern.compile("^[a-zA-Z]\\w{3,15}$");
    //输入框
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwd_confirm)
    EditText editPwdConfirm;
    @Inject
    ControlPresenter mPresenter;
    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * A missing type falls back to 1000, and the default branches in initConfig and confirmOrNext
     * treat any value outside 1001 to 1004 as login.
     */
    protected int mType; //1000 登录  1001 注册   1002 忘记密码  1003 设置新密码(忘记密码)  1004  设置密码
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.btn_username_clear)
    ImageButton btnUsernameClear;
    @BindView(R.id.btn_pwd_visible)
    CheckBox btnPwdVisible;
    @BindView(R.id.btn_pwd_visible_confirm)
    CheckBox btnPwdVisibleConfirm;
    @BindView(R.id.edit_verifyCode)
    EditText editVerifyCode;
    @BindView(R.id.ll_verifyCode)
    LinearLayout llVerifyCode;
    @BindView(R.id.tv_verifyCode_send)
    TextView tvVerifyCodeSend;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.yd_tv_agree_protocol)
    TextView tvAgreeProtocol;
    @BindView(R.id.yd_tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.yd_tv_hide_protocol)
    TextView tvHideProtocol;
    @BindView(R.id.yd_ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.yd_cb_agreed)
    CheckBox ydCbAgreed;

    /**
     * inputCode and mobile are read from the inputs on every press of the main button; the
     * forgot-password step compares inputCode and forwards mobile.
     */
    String inputCode;
    /**
     * Filled only from the Intent extras of the 1003 and 1004 steps; they stay null on the other
     * types, which never read them.
     */
    private String mCode;
    private String mUuid;
    private String mMobile;
    /**
     * Captured by the register branch of confirmOrNext and kept as fields because
     * checkAccountExist answers later and forwards these same values to the 1004 step, not the
     * current text.
     */
    String mobile;
    String smsCode;
    String uuid;
    String inputUserName;
    private String mUserName;

    /**
     * Latest code answer from the presenter, set in updateSMSCode. It stays null until a code is
     * requested; register then compares against an empty string and forgot-password reports a code
     * error.
     */
    protected SmsCode mSmsCode;
    /**
     * Set by initViewVisibility and true only on login and register, so only those steps refuse to
     * go on while the agreement box is unticked; it is false until initConfig runs.
     */
    boolean showProtocol=false;
    protected RegisterConfigBean mConfigBean;
    @Inject
    DaoSession mDaoSession;
    /**
     * Mirrors the agreement checkbox through the listener set in onCreate; confirmOrNext reads
     * this field, and initConfig writes it back into the box for login, register and 1004.
     */
    public boolean isCheck=false;
    /**
     * Seconds left before the send-code link is enabled again; refreshVerification counts it down
     * and both reset paths set it back to 60.
     */
    private int second = 60;
    @SuppressLint("HandlerLeak")
    private UiHandler<LoginNewActivity> handler = new UiHandler<LoginNewActivity>(this) {
        @Override
        public void handleMessage(Message msg, LoginNewActivity activity) {
            activity.refreshVerification();
        }
    };
    public static void startLoginActivity(Context context) {
        startActivity(context, 1000, null);
    }

    public static void startRegisterActivity(Context context, RegisterConfigBean bean) {
        startActivity(context, 1001, bean);
    }
    public static void startForgotPWDActivity(Context context, RegisterConfigBean bean) {
        startActivity(context, 1002, bean);
    }
    /**
     * Opens the set-new-password step with the code, uuid and mobile the forgot-password step just
     * checked. The config extra is added only when present; without it, onCreate asks the
     * presenter for the config.
     */
    public static void startSetNewPwdActivity(Context context, String smsCode,String uuid,String mobile,RegisterConfigBean bean) {
        Intent intent=new Intent(context, LoginNewActivity.class);
        intent.putExtra(TYPE, 1003);
        intent.putExtra(CODE,smsCode);
        intent.putExtra(UUID,uuid);
        intent.putExtra(MOBILE,mobile);
        if (bean!=null){
            intent.putExtra(CONFIG,bean);
        }
        context.startActivity(intent);
    }
    /**
     * Opens the final register step with the values from the account check, including the user
     * name that step sends to register.
     */
    public static void startSetPwdActivity(Context context,String smsCode,String uuid,String mobile,String userName,RegisterConfigBean bean){
        Intent intent=new Intent(context, LoginNewActivity.class);
        intent.putExtra(TYPE, 1004);
        intent.putExtra(CODE,smsCode);
        intent.putExtra(UUID,uuid);
        intent.putExtra(MOBILE,mobile);
        intent.putExtra(USER_NAME,userName);
        if (bean!=null){
            intent.putExtra(CONFIG,bean);
        }
        context.startActivity(intent);
    }
    /**
     * Always puts the config extra, even when null; onCreate keeps it only if it really is a
     * RegisterConfigBean.
     */
    public static void startActivity(Context context, int type, RegisterConfigBean bean) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(CONFIG,bean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_new);
        Intent intent = getIntent();
        mType = intent.getIntExtra(TYPE, 1000);
        mCode=intent.getStringExtra(CODE);
        mUuid=intent.getStringExtra(UUID);
        mMobile=intent.getStringExtra(MOBILE);
        mUserName=intent.getStringExtra(USER_NAME);
        // Views are bound before injection and before initConfig, which sets their text and
        // visibility.
        ButterKnife.bind(this);
        ((YunApplation)getApplication()).getAppComponent().inject(this);
        // The main button starts disabled and grey; checkNext later turns it blue and enables it
        // once every shown field has text.
        btnNext.setEnabled(false);
        CommonUtil.setGradientDrawable(btnNext, R.color.gray_login_btn);
        Serializable serializableExtra = intent.getSerializableExtra(CONFIG);
        if (serializableExtra instanceof RegisterConfigBean){
            mConfigBean= (RegisterConfigBean) serializableExtra;
        }
        // The view is attached first so the config request can report back; when the Intent
        // already carried a config, the layout is set at once with no request.
        mPresenter.takeView(this);
        if (mConfigBean==null){
            mPresenter.getRegisterConfig();
        }else {
            initConfig(mConfigBean);
        }
        //协议
        ydCbAgreed.setOnCheckedChangeListener((buttonView, isChecked) -> isCheck = isChecked);
        // Registered here and unregistered in onDestroy. Each open instance of this class receives
        // the events, so one event can finish several stacked steps.
        EventBus.getDefault().register(this);
    }

    /**
     * 状态栏颜色
     */
    @Override
    protected void initStatusBarMode(ThemeModeEnum modeEnum) {
        // After a 500 ms delay on the main thread, the immersion bar is reset with the navigation
        // bar colour and then switched to dark status-bar text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImmersionBar.reset().navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color)).init();
                mImmersionBar.statusBarDarkFont(true).init();
            }
        }, 500);
    }

    @Override
    public  void initConfig(RegisterConfigBean bean){
        boolean closeRegister = bean.isCloseRegister();
        boolean mobileRegister = bean.isMobileRegister();
        boolean usernameRegister = bean.isUsernameRegister();
        // Collects which rows and links to show. protocol starts false and only login and register
        // set it true, so forgot-password and both password steps hide the agreement row.
        NewLoginStatus loginStatus=new NewLoginStatus();
        loginStatus.setProtocol(false);
        imgBack.setImageResource(R.mipmap.icon_login_back);
        // The default branch covers 1000 and any unknown type.
        switch (mType){
            default://登录
                mTitle.setText("欢迎登录");
                btnNext.setText(getString(R.string.login));
                loginStatus.setPoneLogin(true);
                loginStatus.setPassWord(true);
                loginStatus.setPassWordConfirm(false);
                loginStatus.setUsername(false);
                loginStatus.setVerifyCode(false);
                loginStatus.setForgotPWD(true);
                // The register link shows only when registration is not closed.
                loginStatus.setToLogin(!closeRegister);
                tvToLogin.setText("注册账号");
                loginStatus.setProtocol(true);
                ydCbAgreed.setChecked(isCheck);
                imgBack.setImageResource(R.mipmap.icon_delete);
                break;
            case 1001://注册
                mTitle.setText("注册账号");
                // Register and forgot-password limit the phone field to 11 characters with a phone
                // keypad and hint; login leaves the field as laid out.
                editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                editPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                editPhone.setHint(getString(R.string.please_enter_phoneNumber));
                btnNext.setText(getString(R.string.next));
                // The phone and code rows follow mobileRegister and the user-name row follows
                // usernameRegister, so the config decides which inputs registration asks for.
                loginStatus.setPoneLogin(mobileRegister);
                loginStatus.setPassWord(false);
                loginStatus.setPassWordConfirm(false);
                loginStatus.setUsername(usernameRegister);
                loginStatus.setVerifyCode(mobileRegister);
                loginStatus.setForgotPWD(false);
                loginStatus.setToLogin(true);
                tvToLogin.setText("登录账号");
                loginStatus.setProtocol(true);
                ydCbAgreed.setChecked(isCheck);
                break;
            case 1002://忘记密码
                mTitle.setText("设置新密码");
                btnNext.setText(getString(R.string.next));
                editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                editPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                editPhone.setHint(getString(R.string.please_enter_phoneNumber));
                loginStatus.setPoneLogin(true);
                loginStatus.setPassWord(false);
                loginStatus.setPassWordConfirm(false);
                loginStatus.setUsername(false);
                // Forgot-password shows only the phone and code rows.
                loginStatus.setVerifyCode(true);
                loginStatus.setForgotPWD(false);
                loginStatus.setToLogin(false);
                break;
            case 1003://设置新密码(忘记密码)
                mTitle.setText("设置新密码");
                btnNext.setText(getString(R.string.confirm));
                // 1003 and 1004 show only the two password rows, because the phone and code were
                // checked earlier and arrive through the Intent.
                loginStatus.setPoneLogin(false);
                loginStatus.setPassWord(true);
                loginStatus.setPassWordConfirm(true);
                loginStatus.setUsername(false);
                loginStatus.setVerifyCode(false);
                loginStatus.setForgotPWD(false);
                loginStatus.setToLogin(false);
                break;
            case 1004://设置密码
                mTitle.setText("设置密码");
                btnNext.setText(getString(R.string.register));
                loginStatus.setPoneLogin(false);
                loginStatus.setPassWord(true);
                loginStatus.setPassWordConfirm(true);
                loginStatus.setUsername(false);
                loginStatus.setVerifyCode(false);
                loginStatus.setForgotPWD(false);
                loginStatus.setToLogin(false);
                loginStatus.setProtocol(false);
                ydCbAgreed.setChecked(isCheck);
                break;
        }
        initViewVisibility(loginStatus);
    }
    /**
     * Input rows use GONE so they take no space, while the links and the protocol row use
     * INVISIBLE and keep their place in the layout.
     */
    private void initViewVisibility(NewLoginStatus loginStatus){
        llPhone.setVisibility(loginStatus.isPoneLogin()? View.VISIBLE:View.GONE);
        llPwd.setVisibility(loginStatus.isPassWord()?View.VISIBLE:View.GONE);
        llPwdConfirm.setVisibility(loginStatus.isPassWordConfirm()?View.VISIBLE:View.GONE);
        llUsername.setVisibility(loginStatus.isUsername()?View.VISIBLE:View.GONE);
        llVerifyCode.setVisibility(loginStatus.isVerifyCode()?View.VISIBLE:View.GONE);
        tvForgotPwd.setVisibility(loginStatus.isForgotPWD()?View.VISIBLE:View.INVISIBLE);
        tvToLogin.setVisibility(loginStatus.isToLogin()?View.VISIBLE:View.INVISIBLE);
        showProtocol=loginStatus.isProtocol();
        llProtocol.setVisibility(showProtocol?View.VISIBLE:View.INVISIBLE);
        if (showProtocol){//染色
            tvAgreeProtocol.setTextColor(CommonUtil.getColor(R.color.gray_four));
            tvUserProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
            tvHideProtocol.setTextColor(CommonUtil.getColor(R.color.blue));
        }
    }
    /**
     * From login this opens register on top. From register it finishes that screen. On other types
     * the link is hidden and the click does nothing.
     */
    @OnClick(R.id.tv_toLogin)
    void toLogin(){
        if (mType==1000){
            LoginNewActivity.startRegisterActivity(LoginNewActivity.this,mConfigBean);
        }else if (mType==1001){
            finish();
        }
    }
    @OnClick(R.id.tv_forgotPwd)
    void forgotPwd(){
        LoginNewActivity.startForgotPWDActivity(LoginNewActivity.this,mConfigBean);
    }

    /**
     *  确认/登录/下一步
     */
    @OnClick(R.id.btn_next)
    void confirmOrNext(){
        KeyboardUtils.hideSoftInput(this);
        inputCode = editVerifyCode.getText().toString();
        mobile=editPhone.getText().toString();
        // Each branch checks its own inputs, then calls the presenter or opens the next step. The
        // button only gets here once checkNext found every shown field filled.
        switch (mType){
            default://登录
                // With the agreement shown but unticked, a toast is posted after 500 ms and no
                // login is sent; otherwise phone and password go to the presenter.
                if (!isCheck&&showProtocol){//未勾选协议
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YDToastUtil.show("请阅读并同意用户协议和隐私政策");
                        }
                    }, 500);
                }else {
                    mPresenter.loginIn(StringUtils.getTextViewText(editPhone), StringUtils.getTextViewText(editPwd));
                }
                break;
            case 1001://注册
                if (!isCheck&&showProtocol){//未勾选协议
                YDToastUtil.show("请阅读并同意用户协议和隐私政策");
            }else {
                    // If the config has not arrived yet, the press does nothing.
                    if (CheckUtil.isNotEmpty(mConfigBean)){
                        boolean mobileRegister = mConfigBean.isMobileRegister();
                        boolean usernameRegister = mConfigBean.isUsernameRegister();
                        inputUserName=editUsername.getText().toString();
                        // Reset on each press so a code from an earlier press is not reused; with
                        // mobile registration off they stay empty and are forwarded that way.
                        smsCode="";
                        uuid="";
                        //验证手机号码
                        if (mobileRegister){
                            if (CheckUtil.isNotEmpty(mSmsCode)){
                                smsCode=mSmsCode.getSmsCode();
                                uuid=mSmsCode.getUuid();
                            }
                            if (!PhoneUtils.isPhone(StringUtils.getEditTextText(editPhone))) {
                                noticeError(StringUtils.getStringByKey(this, R.string.please_enter_valid_phoneNumber));
                                return;
                            }
                            String editTextText = StringUtils.getEditTextText(editVerifyCode);
                            // When no code was requested, smsCode stays empty, so any typed code
                            // fails here. A match requires the exact string the presenter
                            // returned.
                            if (!editTextText.equals(smsCode)){//验证码错误
                                noticeError(StringUtils.getStringByKey(this, R.string.code_error));
                                return;
                            }
                        }
                        //验证用户名
                        if (usernameRegister){
                            if (!isUserNameValid(editUsername.getText().toString())) {
                                return;
                            }
                        }
                        // Both texts are sent even when one row is hidden; the answer comes to
                        // checkAccountExist, which moves on to the 1004 step.
                        mPresenter.detectionAccount(StringUtils.getEditTextText(editUsername),StringUtils.getEditTextText(editPhone));
                    }
                }
                break;
            case 1002://验证手机号成功后跳转到设置新密码界面
                // Needs a valid phone and a fetched code equal to the typed one. A bad phone shows
                // the message from checkPhoneInput and then this code error as well.
                if (checkPhoneInput()&&(mSmsCode!=null&&mSmsCode.getSmsCode().equals(inputCode))){
                    // Code, uuid and the typed mobile go to the 1003 step, which asks only for the
                    // new password.
                    LoginNewActivity.startSetNewPwdActivity(LoginNewActivity.this,mSmsCode.getSmsCode(),mSmsCode.getUuid(),mobile,mConfigBean);
                }else {
                    noticeError(StringUtils.getStringByKey(this, R.string.code_error));
                }
                break;
            case 1003://设置新密码(忘记密码)
                // The two entries must match exactly; the reset then uses the mobile, code and
                // uuid handed over by the forgot-password step.
                if (editPwd.getText().toString().equals(editPwdConfirm.getText().toString())){
                    mPresenter.resetPwd(mMobile,editPwd.getText().toString(),mCode,mUuid);
                }else {
                    noticeError("两次密码输入不同");
                }
                break;
            case 1004://设置密码
                if (editPwd.getText().toString().equals(editPwdConfirm.getText().toString())){
                    // Registration uses the mobile, user name, code and uuid handed over by
                    // checkAccountExist on the register step.
                    mPresenter.register(mMobile,mUserName,editPwd.getText().toString(),mCode,mUuid);
                }else {
                    noticeError("两次密码输入不同");
                }
                break;
        }

    }

    @OnClick(R.id.img_back)
    void back(){
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    //********************************************点击清空输入框******************************************************//
    @OnClick(R.id.btn_phone_clear)
    void phoneOrUsernameClear(){
        // Clearing fires the phone text watcher, which hides this button and rechecks the main
        // button.
        editPhone.setText("");
    }
    @OnClick(R.id.btn_username_clear)
    void usernameClear(){
        editUsername.setText("");
    }
    //****************************************本地注册协议跳转**********************************************//
    @OnClick(R.id.yd_tv_user_protocol)
    void toRegisterProtocol(){
        // The argument selects the page RegisterProtocolActivity opens: 1 from the user-protocol
        // link, 2 from the other protocol link.
        RegisterProtocolActivity.startActivity(LoginNewActivity.this,1);
    }
    @OnClick(R.id.yd_tv_hide_protocol)
    void toHideProtocol(){
        RegisterProtocolActivity.startActivity(LoginNewActivity.this,2);
    }
    //**********************************************输入监听事件*************************************************************//
    @OnTextChanged(R.id.edit_verifyCode)
    void textChanged(){
        // Any code edit re-evaluates whether the main button may be enabled.
        checkNext();
    }
    @OnTextChanged(R.id.edit_phone)
    void phoneChanged(Editable editable) {
        // The clear button shows only while the field has text, and the same pattern drives the
        // other clear and eye buttons below.
        int visibility = editable.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE;
        btnPhoneClear.setVisibility(visibility);
        checkNext();
    }
    @OnTextChanged(R.id.edit_username)
    void usernameChanged(Editable editable) {
        int visibility = editable.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE;
        btnUsernameClear.setVisibility(visibility);
        checkNext();
    }
    @OnTextChanged(R.id.edit_pwd)
    void pwdChanged(Editable editable){
        int visibility = editable.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE;
        btnPwdVisible.setVisibility(visibility);
        checkNext();
    }
    @OnTextChanged(R.id.edit_pwd_confirm)
    void pwdConfirmChanged(Editable editable){
        int visibility = editable.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE;
        btnPwdVisibleConfirm.setVisibility(visibility);
        checkNext();
    }
    //*******************************************密码明文显示框监听事件***************************************************//
    @OnCheckedChanged(R.id.btn_pwd_visible)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isShowPwd(isChecked, editPwd);
    }
    @OnCheckedChanged(R.id.btn_pwd_visible_confirm)
    void onCheckedChangedPwdConfirm(CompoundButton buttonView, boolean isChecked){
        isShowPwd(isChecked,editPwdConfirm);
    }
    /**
     * Changing the transformation method resets the cursor, so the selection is saved first and
     * restored afterwards. Checked shows plain text and unchecked masks it.
     */
    private void isShowPwd(boolean isChecked, EditText pwd) {
        int index = pwd.getSelectionStart();
        int end = pwd.getSelectionEnd();
        if (isChecked) {
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pwd.setSelection(index, end);
    }
    //设置确定/登录/下一步按钮状态
    private void checkNext() {
        // One result drives both enabled state and colour, so they cannot disagree.
        boolean notEmptyContent = isNotEmptyContent();
        btnNext.setEnabled(notEmptyContent);
        CommonUtil.setGradientDrawable(btnNext, notEmptyContent ? R.color.blue : R.color.gray_login_btn);
    }
    /**
     * 判断用户名是否合法 用字母开头，只包含字母数字和下划线
     */
    private boolean isUserNameValid(String userName){
        // The first check tests only the leading letter and allowed characters, at any length, to
        // give a specific message; usernamePattern then adds the length rule. "9abc" fails the
        // first check, while "ab" passes it and fails the second.
        String regex="^[a-zA-Z]\\w*";
        boolean matches = Pattern.matches(regex, userName);
        if (!matches) {
            noticeError("用户名必须以字母开头");
            return false;
        }
        if (!usernamePattern.matcher(userName).matches()) {
            noticeError(getString(R.string.user_name_regex));
            return false;
        }
        return true;
    }
    private boolean isNotEmptyContent(){
        // Each flag is true when its field is on screen and empty. isShown is false inside GONE
        // rows, so hidden rows never block the button; on login, phone "138" with an empty
        // password makes b true and the result false.
        boolean a = editPhone.isShown()&&!CheckUtil.isNotEmpty(editPhone.getText().toString());
        boolean b = editPwd.isShown()&&!CheckUtil.isNotEmpty(editPwd.getText().toString());
        boolean c = editPwdConfirm.isShown()&&!CheckUtil.isNotEmpty(editPwdConfirm.getText().toString());
        boolean d = editUsername.isShown()&&!CheckUtil.isNotEmpty(editUsername.getText().toString());
        boolean e = editVerifyCode.isShown()&&!CheckUtil.isNotEmpty(editVerifyCode.getText().toString());
        if (!a&&!b&&!c&&!d&&!e){
            return true;
        }
        return false;
    }
    // 处理注册登录成功后返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterLoginEvent(RegisterLoginEvent event) {
        // Moves practice records kept before login over to the now logged-in user, through the
        // injected session.
        SqlUtil.upNoLoginUserExercise2LoginUserExercise(mDaoSession, mCtx);
        // The question-bank token is renewed for the signed-in user, as clearUserInfo does for a visitor.
        new TokenPresenter(this, false, false, null, new TokenPresenter.GetTokenSuccess() {
            @Override
            public void tokenSuccess(boolean success) {
            }
        });
        // Asks other screens to refresh. Every open instance of this class gets the same event and
        // finishes, closing a chain such as login, register and set-password together.
        EventBus.getDefault().post(new LoginRefreshEvent());
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetPasswordEvent(SetPasswordEvent event) {
        // Closes the forgot-password phone step and the set-new-password step once the password is
        // set; login and register stay open.
        if (mType==1003|mType==1002){
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToLoginEventEvent(ToLoginEvent event) {
        // Finishes whichever step this instance is showing.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached, and the bus is unregistered only if this instance is still
        // registered.
        mPresenter.dropView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    //=======================================注册配置========================================
    @Override
    public void updateRegisterConfig(RegisterConfigBean bean) {
        // Only stores the bean for later presses; it does not re-run initConfig.
        mConfigBean=bean;
    }

    @Override
    public void updateSMSCode(SmsCode smsCode, boolean isResend) {
        // Stored for the comparison in confirmOrNext. When isResend is false, the countdown is
        // stopped and the send link is enabled at once.
        mSmsCode=smsCode;
        if (!isResend){
            initValidate();
        }
    }

    @Override
    public void updateRegister(boolean isRegister) {
    }
    @Override
    public void checkAccountExist(CheckAccountBean bean) {
        // An empty answer is ignored, so the step stays put with no message.
        if (CheckUtil.isEmpty(bean)) return;
        int userNameExist = bean.getUserNameExist(); //1：用户名已被注册
        int mobileExist = bean.getMobileExist();//1:手机号已被注册
        if (userNameExist==1||mobileExist==1){
            noticeError(bean.getMsg());
        }else {
            // Forwards the values captured in confirmOrNext when the check was sent, not what the
            // inputs hold now.
            LoginNewActivity.startSetPwdActivity(LoginNewActivity.this,smsCode,uuid,mobile,inputUserName,mConfigBean);
        }
    }

    //**********************************获取验证码*********************************************//
    private boolean checkPhoneInput() {
        if (PhoneUtils.isPhone(StringUtils.getEditTextText(editPhone))) {
            return true;
        }
        noticeError("请输入正确手机号");
        return false;
    }

    @OnClick(R.id.tv_verifyCode_send)
    void sendVerifyCode() {
        // The link is disabled and the countdown starts before the presenter answers. The purpose
        // string is "findPwd" on forgot-password and "regist" otherwise.
        if (checkPhoneInput()) {
            tvVerifyCodeSend.setEnabled(false);
            String useType=mType==1002?"findPwd":"regist";
            mPresenter.sendVerification(editPhone.getText().toString(),useType);
            refreshVerification();
        }
    }

    public void refreshVerification() {
        // Starting from 60, the label shows 60, 59 and so on down to 1, one per second; the next
        // tick finds 0 and enables the link again, so it stays off for about 60 seconds.
        if (second == 0) {
            tvVerifyCodeSend.setText(R.string.get_verifyCode);
            tvVerifyCodeSend.setTextColor(CommonUtil.getColor(R.color.blue));
            tvVerifyCodeSend.setEnabled(true);
            second = 60;
        } else {
            tvVerifyCodeSend.setText(String.format(getString(R.string.resend_verifyCode_new), second--));
            tvVerifyCodeSend.setTextColor(CommonUtil.getColor(R.color.gray_four));
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void initValidate() {
        // A pending tick is removed so the countdown stops, and resetting second makes the next
        // send count from 60 again.
        handler.removeMessages(0);
        tvVerifyCodeSend.setText(R.string.get_verifyCode);
        tvVerifyCodeSend.setTextColor(CommonUtil.getColor(R.color.blue));
        tvVerifyCodeSend.setEnabled(true);
        second = 60;
    }

    @Override
    public Activity getActivity() {
        // Gives the LoginNewView interface this activity.
        return this;
    }
}
