/*
 * Finds this bar's views in source, stores them in the target's fields and sends clicks on the
 * consulting, question, collect and buy entries and on the appointment button to the one
 * target.viewClick. unbind clears the fields and the listeners and throws if called a second time.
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
public class MeetCourseDetailBottomView_ViewBinding implements Unbinder {
  private MeetCourseDetailBottomView target;
  /**
   * Clicked views are kept here, separate from the target's fields, so unbind can still reach them
   * to remove listeners; li_collect is stored nowhere else.
   */
  private View view_li_consulting;
  private View view_li_qa;
  private View view_li_collect;
  private View view_li_buy;
  private View view_tv_appointment;

  public MeetCourseDetailBottomView_ViewBinding(final MeetCourseDetailBottomView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw at bind time, not later
    // when the field is used.
    target.line0 = Utils.findRequiredViewAsType(source, R.id.line0, "field 'line0'", View.class);
    target.tv_collect_state = Utils.findRequiredViewAsType(source, R.id.tv_collect_state, "field 'tv_collect_state'", TextView.class);
    target.tv_qa_state = Utils.findRequiredViewAsType(source, R.id.tv_qa_state, "field 'tv_qa_state'", TextView.class);
    target.img_collect_icon = Utils.findRequiredViewAsType(source, R.id.img_collect_icon, "field 'img_collect_icon'", ImageView.class);
    target.tv_buy_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tv_buy_price'", TextView.class);
    target.tv_buy_hint = Utils.findRequiredViewAsType(source, R.id.tv_buy_hint, "field 'tv_buy_hint'", TextView.class);
    target.ydMbLine1 = Utils.findRequiredViewAsType(source, R.id.yd_mb_line1, "field 'ydMbLine1'", View.class);
    view = Utils.findRequiredView(source, R.id.li_consulting, "field 'liConsulting' and method 'viewClick'");
    target.liConsulting = Utils.castView(view, R.id.li_consulting, "field 'liConsulting'", LinearLayout.class);
    view_li_consulting = view;
    // Debounced: a second tap that comes before the main thread re-enables clicks is ignored, so
    // viewClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_qa, "field 'li_qa' and method 'viewClick'");
    target.li_qa = Utils.castView(view, R.id.li_qa, "field 'li_qa'", LinearLayout.class);
    view_li_qa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // This entry gets a listener but no field, so viewClick must recognise it from the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.li_collect, "method 'viewClick'");
    view_li_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_buy, "field 'li_buy' and method 'viewClick'");
    target.li_buy = Utils.castView(view, R.id.li_buy, "field 'li_buy'", View.class);
    view_li_buy = view;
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
  }

  @Override
  public void unbind() {
    MeetCourseDetailBottomView target = this.target;
    // The target is the marker of a live binding; once it is null, any further unbind fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line0 = null;
    target.tv_collect_state = null;
    target.tv_qa_state = null;
    target.img_collect_icon = null;
    target.tv_appointment = null;
    target.li_buy = null;
    target.tv_buy_price = null;
    target.tv_buy_hint = null;
    target.li_qa = null;
    target.liConsulting = null;
    target.ydMbLine1 = null;

    // The views may live on after unbinding, so each listener is set to null here to stop clicks
    // from reaching the old target.
    view_li_consulting.setOnClickListener(null);
    view_li_consulting = null;
    view_li_qa.setOnClickListener(null);
    view_li_qa = null;
    view_li_collect.setOnClickListener(null);
    view_li_collect = null;
    view_li_buy.setOnClickListener(null);
    view_li_buy = null;
    view_tv_appointment.setOnClickListener(null);
    view_tv_appointment = null;
  }
}
