/*
 * Base activity that sets up the status bar and theme skin from a stored template style, then
 * gives subclasses shared helpers. onCreate keeps the activity as mCtx and creates the
 * ImmersionBar builder. It then applies the theme's status-bar mode, and only after that calls the
 * createComponent hook, so subclasses build their views after the bar is configured. The theme
 * color string drives two paths: initStatusBarMode picks a dark or light status-bar font, and
 * initTheme loads a named skin through the skin-support library. Other helpers cover compound
 * drawables, the soft keyboard, a lazily made progress dialog that is dismissed in onDestroy, a
 * login check and the agreement page URL.
 */
package com.mellano.edu.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.mellano.edu.R;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.net.URLEncoder;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatUserThemeManager;

public class BaseActivity extends AppCompatActivity implements IProgressDialog {

    /**
     * Simple name of the runtime subclass, so log tags name the concrete screen rather than this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();

    // 沉浸式
    public ImmersionBar mImmersionBar;

    // 上下文
    public Context mCtx;

    /**
     * Position flags that setCompoundDrawablesById compares to choose which side of the view gets
     * the drawable.
     */
    public static int LEFT = 0x1001;

    public static int TOP = 0x1002;

    public static int RIGHT = 0x1003;

    public static int BOTTOM = 0x1004;

    /**
     * Static form for callers that have a Context but no BaseActivity instance; the message is
     * shown as a toast.
     */
    public static void noticeError(Context ctx, String error) {
        YDToastUtil.showStringToast(ctx, error);
    }

    /**
     * 展示错误
     * @param error 错误
     */
    public void noticeError(String error) {
        // 弹出提示框
        YDToastUtil.showStringToast(this, error);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx    = this;
        // Must exist before initThemeMode runs, because initStatusBarMode calls reset and init on
        // this builder.
        mImmersionBar = ImmersionBar.with(this);
        initThemeMode();
        // 组件初始化
        createComponent();
        getSystemInfo();

    }

    /**
     * Empty hook run at the end of onCreate's theme setup; subclasses override it to inflate and
     * bind their views.
     */
    protected void createComponent() {};

    /**
     * 改变状态栏颜色
     *
     * @param isLight 是否浅色
     */
    protected void changeStatusBar(boolean isLight) {
        // 沉浸式
        mImmersionBar.reset()
            .statusBarDarkFont(isLight)//状态栏字体是深色，不写默认为亮色
            .navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color))
            .init();
    }

    protected void initThemeMode() {
        TemplateStyle templateStyle = ModeController.queryTemplateStyle();
        ThemeModeEnum themeModeTypeEnum = ThemeModeEnum.MODE_ONE;
        // When a style with a non-empty theme color is stored, the mode comes from its
        // indexTemplateStyle, falling back to MODE_ONE if no constant matches; otherwise MODE_ONE
        // gets no wrap and the "themeBlue" color.
        if (templateStyle != null && CheckUtil.isNotEmpty(templateStyle.getThemeColor())) {
            themeModeTypeEnum =
                ThemeModeEnum.getTypeEnumByCodeWithDeafultType(templateStyle.indexTemplateStyle, themeModeTypeEnum);
            // wrapFlag is an int: only 1 turns wrap on, and any other value such as 0 or 2 turns
            // it off.
            themeModeTypeEnum.setWrap((templateStyle.wrapFlag == 1) ? true : false);
            themeModeTypeEnum.setThemeColor(templateStyle.getThemeColor());
        } else {
            themeModeTypeEnum.setWrap(false);
            themeModeTypeEnum.setThemeColor("themeBlue");
        }
        initStatusBarMode(themeModeTypeEnum);
    }

    /**
     * Resets the bar to the navigation color first, then sets the font from the theme color. For
     * example, "themeBlue" has no "Two" and gives a light font, while any color containing "Two"
     * gives a dark font, matching initTheme, which paints the theme color white for such colors.
     */
    protected void initStatusBarMode(ThemeModeEnum themeModeTypeEnum) {
        mImmersionBar.reset().navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color)).init();
        // Case-sensitive check that matches "Two" anywhere in the color string.
        if (themeModeTypeEnum.getThemeColor().contains("Two")) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.statusBarDarkFont(false).init();
        }
    }

    /**
     * Puts one drawable on the side named by positionFlag and clears the other three; a flag equal
     * to none of LEFT, TOP, RIGHT or BOTTOM clears all four.
     */
    public void setCompoundDrawablesById(TextView targetTextView, int drawablesId, int positionFlag) {
        Drawable drawable = CommonUtil.getDrawable(drawablesId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //使用setCompoundDrawables这个方法设置图片
        targetTextView
            .setCompoundDrawables(positionFlag == LEFT ? drawable : null, positionFlag == TOP ? drawable : null,
                positionFlag == RIGHT ? drawable : null, positionFlag == BOTTOM ? drawable : null);
    }

    /**
     * Same as the TextView form, but first tints the drawable with tintColor, which is a color
     * resource id passed to CommonUtil.getColor, not a color value.
     */
    public void setCompoundDrawablesById(Button targetTextView, int drawablesId, int tintColor, int positionFlag) {
        Drawable drawable = CommonUtil.getDrawable(drawablesId);
        drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(tintColor)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //使用setCompoundDrawables这个方法设置图片
        targetTextView
            .setCompoundDrawables(positionFlag == LEFT ? drawable : null, positionFlag == TOP ? drawable : null,
                positionFlag == RIGHT ? drawable : null, positionFlag == BOTTOM ? drawable : null);
    }

    /**
     * 关闭键盘事件
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window's token; an already hidden keyboard stays hidden.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭键盘事件
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token with flag 0, so unlike hideKeyboard() it hides the
        // keyboard even when it was shown forcibly.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 软键盘显示
     */
    public void showKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard with no flags; the view should hold input focus, or the input
        // method ignores the request.
        inputManager.showSoftInput(view, 0);
    }

    /**
     * 获得当前上下文
     *
     * @return 当前Ctx
     */
    public Context getContext() {
        // Same object as this, set in onCreate; it is null if called before onCreate runs.
        return mCtx;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * One dialog per activity, made on the first request and reused afterwards; it is handed out
     * through the IProgressDialog contract.
     */
    private ProgressDialog mLoadDialog;
    public Dialog getIProgressDialog() {
        // 加载框
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
        }
        return mLoadDialog;
    }

    public void dismiss(){
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // more than once.
        if(mLoadDialog!=null&&mLoadDialog.isShowing()){
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its window when the activity
        // is destroyed.
        dismiss();

    }

    /**
     * Applies the skin colors from the stored style, then the status bar mode. With no stored
     * style or theme color, only the status bar is set.
     */
    protected void initBaseThemeMode() {
        TemplateStyle templateStyle = ModeController.queryTemplateStyle();
        // Only a null check here, so an empty theme color still reaches initTheme, where it
        // matches no name: user colors are cleared and no skin is loaded.
        if (templateStyle != null && templateStyle.getThemeColor() != null) {
            initTheme(new String[] {templateStyle.getThemeColor()});
        }
        initThemeMode();
    }

    protected void initTheme(String[] data) {
        // Skin changes touch views, so the work is posted to the UI thread; only data[0] is read,
        // and it must be non-null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Colors containing "Two" override the theme color to white and titles to black
                // and apply them; any other color drops such user overrides.
                if (data[0].contains("Two")) {
                    SkinCompatUserThemeManager.get().addColorState(R.color.theme, "#ffffff");
                    SkinCompatUserThemeManager.get().addColorState(R.color.navigation_title_color, "#000000");

                    SkinCompatUserThemeManager.get().apply();
                } else {
                    SkinCompatUserThemeManager.get().clearColors();
                }
                // The first of red, blue, green or orange found in the string picks the skin; a
                // color naming none of them keeps the current skin.
                if (data[0].contains("themeRed")) {
                    SkinCompatManager.getInstance().loadSkin("red", 1);
                } else if (data[0].contains("themeBlue")) {
                    SkinCompatManager.getInstance().loadSkin("blue", 1);
                } else if (data[0].contains("themeGreen")) {
                    SkinCompatManager.getInstance().loadSkin("green", 1);
                } else if (data[0].contains("themeOrange")) {
                    SkinCompatManager.getInstance().loadSkin("orange", 1);
                }
            }
        });
    }

    /**
     * Reads the display metrics twice, once from the default display and once from resources, and
     * writes each value to the log at error level; nothing is stored or returned.
     */
    private void getSystemInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度
        int densityDpi = dm.densityDpi; // 屏幕密度dpi
        Log.e("++MyLog++widthPixels ", String.valueOf(width));
        Log.e("++MyLog++heightPixels ", String.valueOf(height));
        Log.e("++MyLog++density ", String.valueOf(density));
        Log.e("++MyLog++densityDpi ", String.valueOf(densityDpi));
        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;
        float density1 = getResources().getDisplayMetrics().density;
        int densityDpi1 = getResources().getDisplayMetrics().densityDpi;
        float xdpi1 = getResources().getDisplayMetrics().xdpi;
        float ydpi1 = getResources().getDisplayMetrics().ydpi;
        Log.e("++MyLog++width1", String.valueOf(width1));
        Log.e("++MyLog++height1", String.valueOf(height1));
        Log.e("++MyLog++density1 ", String.valueOf(density1));
        Log.e("++MyLog++densityDpi1 ", String.valueOf(densityDpi1));
        Log.e("++MyLog++scaledDensity1", " " + getResources().getDisplayMetrics().scaledDensity);
        Log.e("++MyLog++xdpi1 ", String.valueOf(xdpi1));
        Log.e("++MyLog++ydpi1 ", String.valueOf(ydpi1));

    }

    /**
     * 判断是否已经登陆
     */
    public boolean isLogined() {
        // A user id of -1 means not logged in; the check also starts the login flow, so calling it
        // has a side effect beyond its return value.
        if (Setting.getInstance().getUserId() == -1) {
            ModeController.startLogin(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 取得注册协议地址
     */
    public String getProtocolContentUrl() {
        // Stays empty if encoding throws, so callers get "" rather than a partial URL.
        String retUrl = "";
        String schoolUrl = Setting.getInstance().getSchoolUrl();
        String companyName = "示例教育机构";
        String appName = CommonUtil.getAppName(this);
        try {
            // Encoded twice, so each escape is escaped again: a space becomes "+" and then "%2B",
            // and "é" becomes "%C3%A9" and then "%25C3%25A9".
            appName = URLEncoder.encode(URLEncoder.encode(appName, "utf-8"), "utf-8");
            if (CheckUtil.isNotEmpty(companyName)) {
                companyName = URLEncoder.encode(URLEncoder.encode(companyName, "utf-8"), "utf-8");
            } else {
                companyName = "";
            }
            // schoolUrl supplies the host, plus any path prefix, with no scheme of its own.
            retUrl = "http://" + schoolUrl + "/askagreement?appName=" + appName;
            // companyName is appended only when it is non-empty after encoding.
            if (CheckUtil.isNotEmpty(companyName)) {
                retUrl += "&&companyName=" + companyName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retUrl;
    }


}
