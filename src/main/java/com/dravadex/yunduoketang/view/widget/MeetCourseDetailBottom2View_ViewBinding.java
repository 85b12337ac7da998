/*
 * Finds the bar's views in source and stores them in the target's fields. Clicks on the buy entry,
 * the appointment button, the collect entry and the consulting entry all go to the single
 * target.viewClick. unbind undoes all of this and may run only once.
 */
package com.dravadex.yunduoketang.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;

/**
 * Binds the bar's views and routes the clicks of its entries and buttons to viewClick().
 */
public class MeetCourseDetailBottom2View_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is rejected.
   */
  private MeetCourseDetailBottom2View target;
  /**
   * Each clicked view is held apart from the target's fields so that unbind can detach its
   * listener; the collect entry has no target field, so this is its only reference.
   */
  private View view_li_buy;
  private View view_tv_appointment;
  private View view_yd_mb_linear_collect;
  private View view_yd_mb_linear_consulting;

  public MeetCourseDetailBottom2View_ViewBinding(final MeetCourseDetailBottom2View target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout that lacks one of these ids fails here and not at a later use.
    target.img_collect_icon = Utils.findRequiredViewAsType(source, R.id.img_collect_icon, "field 'img_collect_icon'", ImageView.class);
    target.tv_collect_state = Utils.findRequiredViewAsType(source, R.id.tv_collect_state, "field 'tv_collect_state'", TextView.class);
    target.tv_buy_hint = Utils.findRequiredViewAsType(source, R.id.tv_buy_hint, "field 'tv_buy_hint'", TextView.class);
    target.tv_buy_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tv_buy_price'", TextView.class);
    target.ydMbView = Utils.findRequiredViewAsType(source, R.id.yd_mb_view, "field 'ydMbView'", View.class);
    view = Utils.findRequiredView(source, R.id.li_buy, "field 'li_buy' and method 'viewClick'");
    target.li_buy = Utils.castView(view, R.id.li_buy, "field 'li_buy'", View.class);
    view_li_buy = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after an earlier one, so a fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tv_appointment' and method 'viewClick'");
    target.tv_appointment = Utils.castView(view, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    view_tv_appointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Only a listener is bound for this entry; viewClick has to tell it apart by the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.yd_mb_linear_collect, "method 'viewClick'");
    view_yd_mb_linear_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yd_mb_linear_consulting, "field 'ydMbLinearConsulting' and method 'viewClick'");
    target.ydMbLinearConsulting = Utils.castView(view, R.id.yd_mb_linear_consulting, "field 'ydMbLinearConsulting'", LinearLayout.class);
    view_yd_mb_linear_consulting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetCourseDetailBottom2View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_collect_icon = null;
    target.tv_collect_state = null;
    target.tv_appointment = null;
    target.li_buy = null;
    target.tv_buy_hint = null;
    target.tv_buy_price = null;
    target.ydMbLinearConsulting = null;
    target.ydMbView = null;

    // Listeners are removed after the fields are cleared, because the views can outlive the
    // binding and a listener left on them would still call the old target.
    view_li_buy.setOnClickListener(null);
    view_li_buy = null;
    view_tv_appointment.setOnClickListener(null);
    view_tv_appointment = null;
    view_yd_mb_linear_collect.setOnClickListener(null);
    view_yd_mb_linear_collect = null;
    view_yd_mb_linear_consulting.setOnClickListener(null);
    view_yd_mb_linear_consulting = null;
  }
}
