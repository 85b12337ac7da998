/*
 * Describes one mode of the login screen as eight independent visibility flags, one per row or
 * link. Each flag has a plain getter and setter, and nothing checks one flag against another.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * Which parts of the login screen a mode shows: the phone/account, password, confirm-password,
 * user-name and SMS-code rows, the forgot-password link, the login/register switch and the
 * protocol row.
 */
public class NewLoginStatus {

    /**
     * Every flag starts false, so a new instance hides every part until its setters switch on the
     * ones a mode needs.
     */
    private boolean protocol;

    private boolean poneLogin;

    private boolean passWord;

    private boolean passWordConfirm;

    private boolean username;

    private boolean verifyCode;

    private boolean forgotPWD;

    /**
     * Controls the switch between login and register; setting it leaves every other flag
     * unchanged.
     */
    private boolean toLogin;

    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public boolean isPoneLogin() {
        return poneLogin;
    }

    public void setPoneLogin(boolean poneLogin) {
        this.poneLogin = poneLogin;
    }

    public boolean isPassWord() {
        return passWord;
    }

    public void setPassWord(boolean passWord) {
        this.passWord = passWord;
    }

    public boolean isPassWordConfirm() {
        return passWordConfirm;
    }

    public void setPassWordConfirm(boolean passWordConfirm) {
        this.passWordConfirm = passWordConfirm;
    }

    public boolean isUsername() {
        return username;
    }

    public void setUsername(boolean username) {
        this.username = username;
    }

    public boolean isVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(boolean verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isForgotPWD() {
        return forgotPWD;
    }

    public void setForgotPWD(boolean forgotPWD) {
        this.forgotPWD = forgotPWD;
    }

    public boolean isToLogin() {
        return toLogin;
    }

    public void setToLogin(boolean toLogin) {
        this.toLogin = toLogin;
    }
}
