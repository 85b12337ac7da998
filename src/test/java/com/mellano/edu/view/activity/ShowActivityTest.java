package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.mellano.edu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void startChainStoresTheSchoolConfigAndOpensMainActivityWithItsNavigators() throws Exception {
        Setting.getInstance().setSchoolSuffix("bj");
        Robolectric.buildActivity(ShowActivity.class).setup();

        Intent next = AppHost.waitForStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, Setting.getInstance().getCompanyId());
        assertEquals(2001, Setting.getInstance().getSchoolId());
        assertFalse(Setting.getInstance().getToken().isEmpty());
        assertTrue(Setting.getInstance().getAgreementHeader().startsWith("欢迎使用"));
        DaoSession dao = YunApplation.getYunApplation().getMDaoSession();
        assertEquals(1, dao.getTemplateStyleDao().count());
        assertEquals(1, dao.getSysConfigServiceDao().count());
        assertEquals(1, dao.getTikuTopicConfigDao().count());
        assertEquals(1, dao.getInviteConfigBeanDao().count());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        assertEquals(4, tabs.getChildCount());
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void aStepAnsweringAFlagShowsItsMessageAndOpensTheSchoolPickerNotMain() throws Exception {
        Setting.getInstance().setSchoolSuffix("nowhere");
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();

        Intent next = AppHost.waitForStartedActivity();
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nowhere"));
        assertTrue(show.isFinishing());
        assertEquals(-1, Setting.getInstance().getCompanyId());
    }

    @Test
    public void aUserSignNoLongerValidIsDroppedAndTheStartGoesOnAsVisitor() throws Exception {
        Setting.getInstance().setSchoolSuffix("bj");
        Setting.getInstance().setUserId(30001);
        Setting.getInstance().setTokenSign("signed-elsewhere");
        Robolectric.buildActivity(ShowActivity.class).setup();

        Intent next = AppHost.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, Setting.getInstance().getUserId());
        assertEquals("", Setting.getInstance().getTokenSign());
        assertFalse(Setting.getInstance().getToken().isEmpty());
    }
}
