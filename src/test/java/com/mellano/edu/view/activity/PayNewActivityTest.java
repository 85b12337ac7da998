/*
 * Follows coupons from the home tab to a course's pay page against the backend rule. It covers
 * drawing coupons as the seed user, pricing a course with them, the rules that decide which
 * coupons combine, and paying. homeCouponsSignedIn leads a visitor's coupon tap through the login
 * screen and back to the home tab. draw claims one coupon and waits for its badge. openPayPage
 * builds the pay page with the extras a course detail's buy uses, and payPage waits until the
 * expected number of usable coupons is listed. main is kept so later steps can start the course
 * detail from it.
 */
package com.mellano.edu.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.server.PayEndpoints;
import com.dravadex.yunduoketang.view.adapter.FavourableAdapter;
import com.dravadex.yunduoketang.view.bean.MyCouponBean;
import com.mellano.edu.R;
import com.dravadex.yunduoketang.data.ModeController;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivityTest;
import com.mellano.edu.view.activity.login.LoginNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayNewActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Set by homeCouponsSignedIn, and later used to start the course detail screen.
     */
    private MainActivity main;

    /**
     * Starts the app; a visitor's tap on a home coupon opens the login screen, where the seed
     * user signs in; the home tab then shows the coupons again.
     */
    private RecyclerView homeCouponsSignedIn() throws InterruptedException {
        main = AppHost.startApp();
        RecyclerView visitorCoupons = main.findViewById(R.id.home_coupons_rv);
        // A visitor also sees three coupons. Tapping the first one before signing in opens the
        // login screen instead of drawing it.
        AppHost.waitUntil(() -> visitorCoupons.getChildCount() == 3);
        visitorCoupons.getChildAt(0).performClick();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, AppHost.waitForStartedActivity())
                .setup().get();
        // Typing waits until tv_toLogin is shown. The agreement box must be checked, and the login
        // screen finishes once the sign-in succeeds.
        AppHost.waitUntil(() -> login.findViewById(R.id.tv_toLogin).isShown());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("qh123456");
        ((CheckBox) login.findViewById(R.id.yd_cb_agreed)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        AppHost.waitUntil(login::isFinishing);
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(0).performClick();
        RecyclerView coupons = main.findViewById(R.id.home_coupons_rv);
        AppHost.waitUntil(() -> coupons.getChildCount() == 3);
        return coupons;
    }

    private static boolean drawnBadge(RecyclerView coupons, int position) {
        // A drawn coupon shows home_coupons_img, and its visibility is how these tests tell drawn
        // coupons from undrawn ones.
        return coupons.getChildAt(position).findViewById(R.id.home_coupons_img).getVisibility() == View.VISIBLE;
    }

    private static void draw(RecyclerView coupons, int position) throws InterruptedException {
        coupons.getChildAt(position).performClick();
        AppHost.waitUntil(() -> drawnBadge(coupons, position));
    }

    /** The pay page with the extras the course detail's buy puts, once its coupons are listed. */
    private static PayNewActivity openPayPage(String comId, String classTypeId, int coupons) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayNewActivity.class)
                .putExtra("comId", comId).putExtra("classTypeId", classTypeId).putExtra("GOTO_LBF_PAY", "COURSE_STATE");
        return payPage(intent, coupons);
    }

    private static PayNewActivity payPage(Intent intent, int coupons) throws InterruptedException {
        PayNewActivity pay = Robolectric.buildActivity(PayNewActivity.class, intent).setup().get();
        RecyclerView list = pay.findViewById(R.id.pay_coupons_rv);
        // The adapter is null until it is set, so that is checked before the count. coupons counts
        // only the usable list, not pay_unable_coupons_rv.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == coupons);
        return pay;
    }

    private static String text(PayNewActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Scrolls the coupon list to the row and taps it. */
    private static void tapCoupon(PayNewActivity pay, int position) throws InterruptedException {
        RecyclerView list = pay.findViewById(R.id.pay_coupons_rv);
        list.scrollToPosition(position);
        // A RecyclerView only has holders for rows it has laid out, so the tap waits until the
        // scrolled-to row has one.
        AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void payWithFirstType(PayNewActivity pay, String toast) throws InterruptedException {
        // Clearing earlier toasts keeps the wait from matching text left by a previous attempt.
        ShadowToast.reset();
        ((RadioGroup) pay.findViewById(R.id.pay_type_group)).getChildAt(0).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        AppHost.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponDrawnOnTheHomeTabPricesACourseBoughtFromItsDetailWhichStaysUnpaidUntilMarkedPaid() throws Exception {
        RecyclerView coupons = homeCouponsSignedIn();
        assertFalse(drawnBadge(coupons, 0));
        assertEquals("抵现券", ((TextView) coupons.getChildAt(0).findViewById(R.id.home_coupons_title_tv)).getText().toString());
        assertEquals("使用范围: 可用于考研-考研数学-考研数学直播班",
                ((TextView) coupons.getChildAt(2).findViewById(R.id.home_coupons_scope_tv)).getText().toString());
        draw(coupons, 0);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(drawnBadge(coupons, 1));

        MeetCourseDetailActivityTest.completeProfile();
        // The detail of course 5002 opens through ModeController. Its buy leads to a pay page
        // listing one usable coupon, the one drawn.
        ModeController.startCourseDetailActivity(main, 5002);
        MeetCourseDetailActivity detail = MeetCourseDetailActivityTest.open(MeetCourseDetailActivity.class, R.id.tv_course_name, "考研数学直播班");
        AppHost.waitUntil(() -> detail.findViewById(R.id.li_buy).isShown());
        detail.findViewById(R.id.li_buy).performClick();
        PayNewActivity pay = payPage(AppHost.waitForStartedActivity(), 1);
        assertEquals("考研数学直播班", text(pay, R.id.pay_course_name));
        assertEquals("实付￥199.0", text(pay, R.id.pay_total_price));
        View row = ((RecyclerView) pay.findViewById(R.id.pay_coupons_rv)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("抵现券", ((TextView) row.findViewById(R.id.tv_myCoupon_type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_new).getVisibility());
        // Choosing it takes 199.0 to 179.0, a cut of 20.0 shown as the coupon price.
        tapCoupon(pay, 0);
        AppHost.waitUntil(() -> text(pay, R.id.pay_total_price).equals("实付￥179.0"));
        assertEquals("优惠￥20.0", text(pay, R.id.pay_coupon_price));

        // Before the server marks it paid, paying toasts that the order is unpaid and keeps the
        // page. After markPaid for user 30001 and course 5002, the same tap succeeds, finishes the
        // page and turns the detail to bought.
        payWithFirstType(pay, "订单未支付");
        assertFalse(pay.isFinishing());
        PayEndpoints.of(backend.server).markPaid(30001, 5002);
        payWithFirstType(pay, "支付成功");
        assertTrue(pay.isFinishing());
        AppHost.waitUntil(() -> "已购买".equals(MeetCourseDetailActivityTest.text(detail, R.id.tv_course_buy_state)));
        assertEquals("已购买", MeetCourseDetailActivityTest.text(detail, R.id.tv_course_buy_state));
    }

    @Test
    public void couponsCombineOnlyAsCashAndCutWithinThePriceAndTheServerAgrees() throws Exception {
        RecyclerView coupons = homeCouponsSignedIn();
        draw(coupons, 0);
        draw(coupons, 1);
        draw(coupons, 2);
        PayNewActivity pay = openPayPage("7002", "5002", 3);
        FavourableAdapter adapter = (FavourableAdapter) ((RecyclerView) pay.findViewById(R.id.pay_coupons_rv)).getAdapter();

        // With all three drawn, the second is refused because the order is under 300.0. The first
        // and third cannot be held together, so the third is refused and the first stays the only
        // one chosen.
        tapCoupon(pay, 1);
        assertEquals("订单金额未满300.0元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        tapCoupon(pay, 0);
        tapCoupon(pay, 2);
        assertEquals("该优惠券不能与其他优惠券同时使用", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singleton(adapter.getItem(0).getCode()), adapter.getPositionList());
        AppHost.waitUntil(() -> text(pay, R.id.pay_total_price).equals("实付￥179.0"));
        tapCoupon(pay, 0);
        AppHost.waitUntil(() -> text(pay, R.id.pay_total_price).equals("实付￥199.0"));
        // With the first cleared, the third alone gives 169.15, which is 199.0 × 0.85: a 15
        // percent cut.
        tapCoupon(pay, 2);
        AppHost.waitUntil(() -> text(pay, R.id.pay_total_price).equals("实付￥169.15"));

        // A made-up cash coupon worth 199 would leave nothing to pay on a 199.0 order, so the
        // check refuses it and toasts that the result must stay above 0.
        MyCouponBean.DataBean cash = JsonUtil.json2Bean("{\"code\":\"X\",\"useWay\":0,\"insCashNum\":199}", MyCouponBean.DataBean.class);
        assertFalse(pay.isValideForCouponsCanSelectWithPrice(false, adapter.getPositionList(), cash));
        assertEquals("优惠后金额须大于0元", ShadowToast.getTextOfLatestToast());

        // For course 5003, two coupons are usable and one is listed as unusable. The first gives
        // 979.0 and adding the second gives 919.0, a further 60.0 off, so these two combine.
        PayNewActivity english = openPayPage("7003", "5003", 2);
        assertEquals(1, ((RecyclerView) english.findViewById(R.id.pay_unable_coupons_rv)).getAdapter().getItemCount());
        tapCoupon(english, 0);
        AppHost.waitUntil(() -> text(english, R.id.pay_total_price).equals("实付￥979.0"));
        tapCoupon(english, 1);
        AppHost.waitUntil(() -> text(english, R.id.pay_total_price).equals("实付￥919.0"));
    }

    @Test
    public void singleSelectionReplacesTheChosenCouponAndMultipleTogglesEach() throws Exception {
        RecyclerView coupons = homeCouponsSignedIn();
        draw(coupons, 0);
        draw(coupons, 2);
        PayNewActivity pay = openPayPage("7002", "5002", 2);
        FavourableAdapter page = (FavourableAdapter) ((RecyclerView) pay.findViewById(R.id.pay_coupons_rv)).getAdapter();
        String cash = page.getItem(0).getCode();
        String discount = page.getItem(1).getCode();

        // A fresh adapter over the page's data with false keeps one code at most. Picking row 1
        // replaces row 0, and picking it again empties the set. chosen is taken before the clicks
        // yet reflects them, because getPositionList hands back the set the adapter changes.
        FavourableAdapter single = new FavourableAdapter(pay, false, true);
        single.setNewData(page.getData());
        Set<String> chosen = single.getPositionList();
        single.getOnItemClickListener().onItemClick(single, null, 0);
        single.getOnItemClickListener().onItemClick(single, null, 1);
        assertEquals(Collections.singleton(discount), chosen);
        single.getOnItemClickListener().onItemClick(single, null, 1);
        assertTrue(chosen.isEmpty());

        // With true, each tap toggles its row. The discount tapped after the cash is not added,
        // because the two do not combine, and tapping the cash again empties the choice.
        FavourableAdapter multiple = new FavourableAdapter(pay, true, true);
        multiple.setNewData(page.getData());
        multiple.getOnItemClickListener().onItemClick(multiple, null, 0);
        multiple.getOnItemClickListener().onItemClick(multiple, null, 1);
        assertEquals(Collections.singleton(cash), multiple.getPositionList());
        multiple.getOnItemClickListener().onItemClick(multiple, null, 0);
        assertTrue(multiple.getPositionList().isEmpty());
    }
}
