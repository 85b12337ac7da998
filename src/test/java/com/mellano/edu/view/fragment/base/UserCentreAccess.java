package com.mellano.edu.view.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.MainActivity;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.mine.ModifyPWdActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The user-centre tab of the started app, reached as a user reaches it, and the screens it opens.
 */
public class UserCentreAccess {

    public final ActivityController<MainActivity> main;

    /** Starts the app and opens its "我的" tab, as a visitor. */
    public UserCentreAccess() throws InterruptedException {
        main = AppHost.startMain();
        ((LinearLayout) main.get().findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
    }

    /** Starts the app, signs in from the tab's header as the seed's student and returns to the tab. */
    public static UserCentreAccess signedIn() throws InterruptedException {
        return signedIn("13800000001", "qh123456");
    }

    /**
     * Starts the app and signs in as the seed's student 30001 or 30002. 30002's password is old:
     * her sign-in offers to change it, which she leaves.
     */
    public static UserCentreAccess signedIn(long userId) throws InterruptedException {
        if (userId == 30001) {
            return signedIn();
        }
        UserCentreAccess centre = signedIn("13800000002", "qh654321");
        open(ModifyPWdActivity.class).finish();
        return centre;
    }

    /** Starts the app, signs in from the tab's header with the account and returns to the tab. */
    public static UserCentreAccess signedIn(String mobile, String password) throws InterruptedException {
        UserCentreAccess centre = new UserCentreAccess();
        centre.main.get().findViewById(R.id.user_info_layout).performClick();
        LoginNewActivity login = open(LoginNewActivity.class);
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        ((EditText) login.findViewById(R.id.edit_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        AppHost.waitUntil(login::isFinishing);
        centre.main.pause().resume();
        return centre;
    }

    /** The grid entry at index, as shown on the tab. */
    public View entry(int index) throws InterruptedException {
        RecyclerView grid = main.get().findViewById(R.id.user_grid);
        AppHost.waitUntil(() -> grid.getChildCount() > index);
        return grid.getChildAt(index);
    }

    /** Taps the grid entry at index and returns the screen it opens. */
    public <T extends Activity> T tap(int index, Class<T> screen) throws InterruptedException {
        entry(index).performClick();
        return open(screen);
    }

    /** The screen the app has just started (which must be of that class). */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return start(screen).get();
    }

    /** Runs the screen the app has just started (which must be of that class). */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen) throws InterruptedException {
        Intent next = AppHost.waitForStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to open, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup();
    }
}
