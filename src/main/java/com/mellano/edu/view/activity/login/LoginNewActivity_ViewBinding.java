/*
 * Binds LoginNewActivity's views for Butter Knife. The constructor looks up each view by id in the
 * source view, stores it in the activity's field, and attaches a listener that forwards the event
 * to the matching activity method. Views that get a listener are also kept in this object's view
 * fields, because unbind nulls the activity's fields first and then needs those references to
 * detach the listeners. Clicks go through DebouncingOnClickListener. Text edits go through
 * TextWatchers that act only in onTextChanged. The two password check boxes use
 * OnCheckedChangeListener. One unbind call undoes all of it.
 */
package com.mellano.edu.view.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null on unbind, which is how a second unbind is detected.
   */
  private LoginNewActivity target;

  /**
   * Listener-bearing views are kept here rather than read back from the activity, since the
   * activity's fields are already null when listeners are removed.
   */
  private View viewTvToLogin;

  private View viewTvForgotPwd;

  private View viewBtnNext;

  private View viewBtnPhoneClear;

  private View viewEditPhone;

  /**
   * The exact watcher instance is kept because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher viewEditPhoneTextWatcher;

  private View viewEditPwd;

  private TextWatcher viewEditPwdTextWatcher;

  private View viewEditPwdConfirm;

  private TextWatcher viewEditPwdConfirmTextWatcher;

  private View viewImgBack;

  private View viewBtnUsernameClear;

  private View viewBtnPwdVisible;

  private View viewBtnPwdVisibleConfirm;

  private View viewEditVerifyCode;

  private TextWatcher viewEditVerifyCodeTextWatcher;

  private View viewTvVerifyCodeSend;

  private View viewEditUsername;

  private TextWatcher viewEditUsernameTextWatcher;

  private View viewTvUserProtocol;

  private View viewTvHideProtocol;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // This form binds against the activity's whole window, so every id below must be present in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_toLogin, "field 'tvToLogin' and method 'toLogin'");
    target.tvToLogin = Utils.castView(view, R.id.tv_toLogin, "field 'tvToLogin'", TextView.class);
    viewTvToLogin = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap calls toLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPwd, "field 'tvForgotPwd' and method 'forgotPwd'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgotPwd, "field 'tvForgotPwd'", TextView.class);
    viewTvForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'confirmOrNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOrNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_clear, "field 'btnPhoneClear' and method 'phoneOrUsernameClear'");
    target.btnPhoneClear = Utils.castView(view, R.id.btn_phone_clear, "field 'btnPhoneClear'", ImageButton.class);
    viewBtnPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneOrUsernameClear();
      }
    });
    // These rows get no listener. They are only stored in the activity, and unbind just nulls
    // them.
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.llPwdConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pwd_confirm, "field 'llPwdConfirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'editPhone' and method 'phoneChanged'");
    target.editPhone = Utils.castView(view, R.id.edit_phone, "field 'editPhone'", EditText.class);
    viewEditPhone = view;
    // Only onTextChanged forwards. castParam casts the changed text to Editable for phoneChanged,
    // and the before and after callbacks do nothing.
    viewEditPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.phoneChanged(Utils.castParam(p0, "onTextChanged", 0, "phoneChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_pwd, "field 'editPwd' and method 'pwdChanged'");
    target.editPwd = Utils.castView(view, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    viewEditPwd = view;
    viewEditPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pwdChanged(Utils.castParam(p0, "onTextChanged", 0, "pwdChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_pwd_confirm, "field 'editPwdConfirm' and method 'pwdConfirmChanged'");
    target.editPwdConfirm = Utils.castView(view, R.id.edit_pwd_confirm, "field 'editPwdConfirm'", EditText.class);
    viewEditPwdConfirm = view;
    viewEditPwdConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pwdConfirmChanged(Utils.castParam(p0, "onTextChanged", 0, "pwdConfirmChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditPwdConfirmTextWatcher);
    // The title view is bound without a listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_username_clear, "field 'btnUsernameClear' and method 'usernameClear'");
    target.btnUsernameClear = Utils.castView(view, R.id.btn_username_clear, "field 'btnUsernameClear'", ImageButton.class);
    viewBtnUsernameClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usernameClear();
      }
    });
    // The check-box listener passes both the button and its new checked state on to
    // onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.btn_pwd_visible, "field 'btnPwdVisible' and method 'onCheckedChanged'");
    target.btnPwdVisible = Utils.castView(view, R.id.btn_pwd_visible, "field 'btnPwdVisible'", CheckBox.class);
    viewBtnPwdVisible = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd_visible_confirm, "field 'btnPwdVisibleConfirm' and method 'onCheckedChangedPwdConfirm'");
    target.btnPwdVisibleConfirm = Utils.castView(view, R.id.btn_pwd_visible_confirm, "field 'btnPwdVisibleConfirm'", CheckBox.class);
    viewBtnPwdVisibleConfirm = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangedPwdConfirm(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_verifyCode, "field 'editVerifyCode' and method 'textChanged'");
    target.editVerifyCode = Utils.castView(view, R.id.edit_verifyCode, "field 'editVerifyCode'", EditText.class);
    viewEditVerifyCode = view;
    // Unlike the other watchers, this one calls textChanged with no argument, so the changed text
    // is not passed along.
    viewEditVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditVerifyCodeTextWatcher);
    target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verifyCode, "field 'llVerifyCode'", LinearLayout.class);
    // Taps on the send view reach sendVerifyCode through the same debounce as the other click
    // targets.
    view = Utils.findRequiredView(source, R.id.tv_verifyCode_send, "field 'tvVerifyCodeSend' and method 'sendVerifyCode'");
    target.tvVerifyCodeSend = Utils.castView(view, R.id.tv_verifyCode_send, "field 'tvVerifyCodeSend'", TextView.class);
    viewTvVerifyCodeSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_username, "field 'editUsername' and method 'usernameChanged'");
    target.editUsername = Utils.castView(view, R.id.edit_username, "field 'editUsername'", EditText.class);
    viewEditUsername = view;
    viewEditUsernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.usernameChanged(Utils.castParam(p0, "onTextChanged", 0, "usernameChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditUsernameTextWatcher);
    // Views bound only by type, like this one, have no entry among the view fields, since nothing
    // needs detaching.
    target.tvAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.yd_tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yd_tv_user_protocol, "field 'tvUserProtocol' and method 'toRegisterProtocol'");
    target.tvUserProtocol = Utils.castView(view, R.id.yd_tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    viewTvUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.yd_tv_hide_protocol, "field 'tvHideProtocol' and method 'toHideProtocol'");
    target.tvHideProtocol = Utils.castView(view, R.id.yd_tv_hide_protocol, "field 'tvHideProtocol'", TextView.class);
    viewTvHideProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHideProtocol();
      }
    });
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.yd_ll_protocol, "field 'llProtocol'", LinearLayout.class);
    // The agreement check box is bound with no listener, so unbind only nulls the field.
    target.ydCbAgreed = Utils.findRequiredViewAsType(source, R.id.yd_cb_agreed, "field 'ydCbAgreed'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running the
    // teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so after unbind the activity holds no view
    // references.
    target.tvToLogin = null;
    target.tvForgotPwd = null;
    target.btnNext = null;
    target.btnPhoneClear = null;
    target.llUsername = null;
    target.llPhone = null;
    target.llPwd = null;
    target.llPwdConfirm = null;
    target.editPhone = null;
    target.editPwd = null;
    target.editPwdConfirm = null;
    target.mTitle = null;
    target.imgBack = null;
    target.btnUsernameClear = null;
    target.btnPwdVisible = null;
    target.btnPwdVisibleConfirm = null;
    target.editVerifyCode = null;
    target.llVerifyCode = null;
    target.tvVerifyCodeSend = null;
    target.editUsername = null;
    target.tvAgreeProtocol = null;
    target.tvUserProtocol = null;
    target.tvHideProtocol = null;
    target.llProtocol = null;
    target.ydCbAgreed = null;

    // Each listener is detached before the view reference is dropped, so the views no longer reach
    // the activity through their listeners.
    viewTvToLogin.setOnClickListener(null);
    viewTvToLogin = null;
    viewTvForgotPwd.setOnClickListener(null);
    viewTvForgotPwd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPhoneClear.setOnClickListener(null);
    viewBtnPhoneClear = null;
    ((TextView) viewEditPhone).removeTextChangedListener(viewEditPhoneTextWatcher);
    viewEditPhoneTextWatcher = null;
    viewEditPhone = null;
    ((TextView) viewEditPwd).removeTextChangedListener(viewEditPwdTextWatcher);
    viewEditPwdTextWatcher = null;
    viewEditPwd = null;
    ((TextView) viewEditPwdConfirm).removeTextChangedListener(viewEditPwdConfirmTextWatcher);
    viewEditPwdConfirmTextWatcher = null;
    viewEditPwdConfirm = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnUsernameClear.setOnClickListener(null);
    viewBtnUsernameClear = null;
    ((CompoundButton) viewBtnPwdVisible).setOnCheckedChangeListener(null);
    viewBtnPwdVisible = null;
    ((CompoundButton) viewBtnPwdVisibleConfirm).setOnCheckedChangeListener(null);
    viewBtnPwdVisibleConfirm = null;
    ((TextView) viewEditVerifyCode).removeTextChangedListener(viewEditVerifyCodeTextWatcher);
    viewEditVerifyCodeTextWatcher = null;
    viewEditVerifyCode = null;
    viewTvVerifyCodeSend.setOnClickListener(null);
    viewTvVerifyCodeSend = null;
    ((TextView) viewEditUsername).removeTextChangedListener(viewEditUsernameTextWatcher);
    viewEditUsernameTextWatcher = null;
    viewEditUsername = null;
    viewTvUserProtocol.setOnClickListener(null);
    viewTvUserProtocol = null;
    viewTvHideProtocol.setOnClickListener(null);
    viewTvHideProtocol = null;
  }
}
