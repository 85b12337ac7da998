/*
 * Connects CacheManageActivity2's views to its fields and routes five buttons to its back, option,
 * delete, stopAll and startAll methods. The constructor finds each view by id under a root view,
 * casts it and assigns it. It keeps the views that have listeners so that unbind can detach them.
 * unbind clears every field and listener and may run only once.
 */
package com.mellano.edu.view.activity.newCache;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.mellano.edu.R;

public class CacheManageActivity2_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind, which is how a second unbind is detected.
   */
  private CacheManageActivity2 target;

  /**
   * These view fields exist only so that unbind can remove the click listeners. Views without a
   * listener are not kept.
   */
  private View view_toolbar_left;

  private View view_toolbar_right;

  private View view_favorite_delete;

  private View view_download_all_stop;

  private View view_download_all_start;

  public CacheManageActivity2_ViewBinding(CacheManageActivity2 target) {
    // The decor view is the root of the whole window, so this must run after setContentView, or
    // the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public CacheManageActivity2_ViewBinding(final CacheManageActivity2 target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException when the id is absent. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    // The cast fails with an error naming the field if the view is not a Button.
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view_toolbar_left = view;
    // The debounced listener drops further clicks, on this or any other debounced view, until the
    // main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title gets no listener, so no view reference is kept for it.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'option'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    view_toolbar_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    target.favorite_chose_all = Utils.findRequiredViewAsType(source, R.id.favorite_chose_all, "field 'favorite_chose_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.favorite_delete, "field 'favorite_delete' and method 'delete'");
    target.favorite_delete = Utils.castView(view, R.id.favorite_delete, "field 'favorite_delete'", Button.class);
    view_favorite_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_all_stop, "field 'download_all_stop' and method 'stopAll'");
    target.download_all_stop = Utils.castView(view, R.id.download_all_stop, "field 'download_all_stop'", Button.class);
    view_download_all_stop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_start, "field 'download_all_start' and method 'startAll'");
    target.download_all_start = Utils.castView(view, R.id.download_all_start, "field 'download_all_start'", Button.class);
    view_download_all_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAll();
      }
    });
    target.download_option_layout = Utils.findRequiredViewAsType(source, R.id.download_option_layout, "field 'download_option_layout'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    // Bound only as a field; no click handler is attached here.
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
    target.yd_dl_tv_cache_manage_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_manage_hint, "field 'yd_dl_tv_cache_manage_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    CacheManageActivity2 target = this.target;
    // A second unbind throws instead of failing later on the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the guard above.
    this.target = null;

    // Clearing the fields stops the activity from holding onto its views after unbind.
    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.favorite_chose_all = null;
    target.favorite_delete = null;
    target.favorite_option_layout = null;
    target.download_all_stop = null;
    target.download_all_start = null;
    target.download_option_layout = null;
    target.empty = null;
    target.swipe_target = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.yd_dl_tv_cache_manage_hint = null;

    // Each listener captures the target, so removing them drops the views' references back to the
    // activity.
    view_toolbar_left.setOnClickListener(null);
    view_toolbar_left = null;
    view_toolbar_right.setOnClickListener(null);
    view_toolbar_right = null;
    view_favorite_delete.setOnClickListener(null);
    view_favorite_delete = null;
    view_download_all_stop.setOnClickListener(null);
    view_download_all_stop = null;
    view_download_all_start.setOnClickListener(null);
    view_download_all_start = null;
  }
}
