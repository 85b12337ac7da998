package com.mellano.edu.view.activity.login;

import android.app.Activity;

import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.CheckAccountBean;

/**
 * The login screen as ControlPresenter sees it. Its loading dialog is shown while a request runs.
 */
public interface LoginNewView extends IProgressDialog {

    /**
     * Sets up the rows of the current mode from the school's register settings.
     */
    void initConfig(RegisterConfigBean bean);

    /**
     * The school's register settings, kept for the screens opened from this one.
     */
    void updateRegisterConfig(RegisterConfigBean bean);

    /**
     * @param smsCode  the code that was sent, or null when sending failed
     * @param isResend true when a code was sent and the resend countdown goes on; false resets
     *                 the countdown so the user can ask again
     */
    void updateSMSCode(SmsCode smsCode, boolean isResend);

    /**
     * Whether the sign-up succeeded.
     */
    void updateRegister(boolean isRegister);

    /**
     * Whether the user name or phone chosen for sign-up is taken.
     */
    void checkAccountExist(CheckAccountBean bean);

    Activity getActivity();
}
