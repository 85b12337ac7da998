/*
 * Robolectric tests for the profile screen opened from the user-centre tab. openProfile signs in,
 * taps entry 2 and waits for the nickname row to fill. row reads a UserInfoView's content, and
 * edit fills a row's text dialog and confirms it. The long test edits the nickname, card type and
 * avatar, fills the ID number and address through PerfectInfoActivity, then reopens the profile to
 * check what the server kept and that the tab shows the new name. The short test checks that an
 * email the server refuses leaves the row as it was.
 */
package com.mellano.edu.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.view.widget.UserInfoView;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.ExaminationInfoListActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * openProfile sets this, and later steps use it to reopen the profile and to reach the main
     * activity, so openProfile must run first.
     */
    private UserCentreAccess centre;

    private ModifyUserInfoActivity openProfile() throws InterruptedException {
        centre = UserCentreAccess.signedIn();
        ModifyUserInfoActivity profile = centre.tap(2, ModifyUserInfoActivity.class);
        // The nickname row is empty until the profile has loaded, so a non-empty row tells the
        // caller the data has arrived.
        AppHost.waitUntil(() -> !row(profile, R.id.userInfo_nick_layout).isEmpty());
        return profile;
    }

    private static String row(Activity screen, int id) {
        return ((UserInfoView) screen.findViewById(id)).getContent();
    }

    /** Taps a row, types into its dialog and confirms. */
    private static void edit(Activity screen, int id, String text) {
        // The row must open an AlertDialog whose custom view is the EditText itself; the cast
        // fails for any other view.
        screen.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // The positive button sends the value to the server, and the row changes only after the
        // reply, which is why callers wait for the new text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theProfileShowsTheUserAndItsRowsAreChangedOnTheServer() throws Exception {
        ModifyUserInfoActivity profile = openProfile();
        assertEquals("liming01", row(profile, R.id.userInfo_account_layout));
        assertEquals("李同学", row(profile, R.id.userInfo_nick_layout));
        assertEquals("身份证", row(profile, R.id.userInfo_cardType_layout));
        assertEquals("liming@qinghe.example", row(profile, R.id.userInfo_email_layout));

        edit(profile, R.id.userInfo_nick_layout, "小明");
        AppHost.waitUntil(() -> "小明".equals(row(profile, R.id.userInfo_nick_layout)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.userInfo_cardType_layout).performClick();
        // Item 1 of the card-type list is the choice that the following wait expects to show as
        // 护照.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.waitUntil(() -> "护照".equals(row(profile, R.id.userInfo_cardType_layout)));

        profile.findViewById(R.id.userInfo_modify_logo_layout).performClick();
        // Item 1 of the avatar menu starts an activity for a result; the test captures that intent
        // and answers it itself.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(profile.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 60 by 60 PNG is enough, because only the success toast of the upload is
            // checked, not the picture.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // The profile completion fills in the ID number and a new address.
        PerfectInfoActivity.startPerfectInfoActivity(profile, "2", "", "3", "-1", "", "", 0);
        PerfectInfoActivity perfect = UserCentreAccess.open(PerfectInfoActivity.class);
        LinearLayout fields = perfect.findViewById(R.id.perfect_info_fields);
        // The form's rows are added after it opens, so the test waits for four of them before
        // writing into the third and fourth.
        AppHost.waitUntil(() -> fields.getChildCount() == 4);
        ((EditText) fields.getChildAt(2).findViewById(R.id.perfect_item_content)).setText("110101200001010011");
        ((EditText) fields.getChildAt(3).findViewById(R.id.perfect_item_content)).setText("上海市徐汇区漕溪路2号");
        perfect.findViewById(R.id.perfect_info_commit).performClick();
        // The form finishing is the sign that its submit succeeded.
        AppHost.waitUntil(perfect::isFinishing);

        // What was changed is the server's now, and the tab shows the new name.
        ModifyUserInfoActivity again = centre.tap(2, ModifyUserInfoActivity.class);
        // A new profile screen loads from the server again, so these rows show what was saved and
        // not what the first screen held.
        AppHost.waitUntil(() -> "护照".equals(row(again, R.id.userInfo_cardType_layout)));
        assertEquals("小明", row(again, R.id.userInfo_nick_layout));
        assertEquals("110101200001010011", row(again, R.id.userInfo_cardnumber_layout));
        assertEquals("上海市徐汇区漕溪路2号", row(again, R.id.userInfo_address_layout));
        // Pausing and resuming the main activity makes its tab show the changed user name.
        centre.main.pause().resume();
        assertEquals("小明", ((TextView) centre.main.get().findViewById(R.id.user_name)).getText().toString());

        // The exam-info and mobile rows only open their own screens, which are taken from the
        // started-activity queue.
        again.findViewById(R.id.userInfo_exam_info_layout).performClick();
        UserCentreAccess.open(ExaminationInfoListActivity.class);
        again.findViewById(R.id.userInfo_mobile_layout).performClick();
        UserCentreAccess.open(SettingActivity.class);
    }

    @Test
    public void aValueTheServerRefusesShowsItsMessageAndKeepsTheRow() throws Exception {
        ModifyUserInfoActivity profile = openProfile();
        // The server refuses this address, and its message is shown as a toast.
        edit(profile, R.id.userInfo_email_layout, "not-an-email");
        AppHost.waitUntil(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The row keeps the old email because it changes only on a successful reply.
        assertEquals("liming@qinghe.example", row(profile, R.id.userInfo_email_layout));
    }
}
