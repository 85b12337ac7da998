/*
 * Connects a replay cache manager activity to its layout. The constructor finds each required view
 * under source and stores it in the target's fields. It gives five buttons click handlers that
 * call the target's back, option, delete, startAll and stopAll. Those five views are also kept
 * here so that unbind can detach their listeners. The layout must already be set when the binding
 * is built, because a missing view throws. unbind clears every field it set and may be called only
 * once.
 */
package com.mellano.edu.view.activity.replayeCache;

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

/**
 * Binds the replay cache screen's views and routes its toolbar and button clicks.
 */
public class ReplayCacheManageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind is detected.
   */
  private ReplayCacheManageActivity target;
  /**
   * This and the next four fields hold the views that got click listeners, only so unbind can
   * remove them.
   */
  private View view_toolbar_left;
  private View view_toolbar_right;
  private View view_favorite_delete;
  private View view_download_all_start;
  private View view_download_all_stop;

  public ReplayCacheManageActivity_ViewBinding(ReplayCacheManageActivity target) {
    // Uses the window's decor view as the root, so the activity must have called setContentView
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReplayCacheManageActivity_ViewBinding(final ReplayCacheManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is missing. Its message names
    // the field and method so the failure can be traced.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    // castView throws when the found view is not a Button, again naming the field in the message.
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view_toolbar_left = view;
    // The debouncing listener drops clicks that arrive before it re-enables after the previous
    // one, so a fast double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The right toolbar button is bound the same way as the back button, with option as its
    // handler.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'option'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    view_toolbar_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. These views get no
    // listener, so no view field is kept for them.
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    // The field empty is filled from the id my_course_empty; the field name and the id do not
    // match.
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    target.favorite_chose_all = Utils.findRequiredViewAsType(source, R.id.favorite_chose_all, "field 'favorite_chose_all'", CheckBox.class);
    // The delete button calls target.delete through a debounced listener.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "field 'favorite_delete' and method 'delete'");
    target.favorite_delete = Utils.castView(view, R.id.favorite_delete, "field 'favorite_delete'", Button.class);
    view_favorite_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The start-all and stop-all buttons below each call their own target method.
    view = Utils.findRequiredView(source, R.id.download_all_start, "field 'download_all_start' and method 'startAll'");
    target.download_all_start = Utils.castView(view, R.id.download_all_start, "field 'download_all_start'", Button.class);
    view_download_all_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_stop, "field 'download_all_stop' and method 'stopAll'");
    target.download_all_stop = Utils.castView(view, R.id.download_all_stop, "field 'download_all_stop'", Button.class);
    view_download_all_stop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopAll();
      }
    });
    target.yd_dl_tv_cache_manage_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_manage_hint, "field 'yd_dl_tv_cache_manage_hint'", TextView.class);
    target.download_option_layout = Utils.findRequiredViewAsType(source, R.id.download_option_layout, "field 'download_option_layout'", LinearLayout.class);
    // The cancel text is bound only as a field. Any click handling for it is left to the activity.
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplayCacheManageActivity target = this.target;
    // A second unbind fails loudly here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbind.
    target.mBack = null;
    target.toolbar_right = null;
    target.favorite_option_layout = null;
    target.swipe_target = null;
    target.empty = null;
    target.favorite_chose_all = null;
    target.favorite_delete = null;
    target.mTitle = null;
    target.download_all_start = null;
    target.download_all_stop = null;
    target.yd_dl_tv_cache_manage_hint = null;
    target.download_option_layout = null;
    target.yd_dl_confirm_dialog_cancel = null;

    // Removing the listeners drops the anonymous handlers, which capture target, so the views no
    // longer point back at the activity.
    view_toolbar_left.setOnClickListener(null);
    view_toolbar_left = null;
    view_toolbar_right.setOnClickListener(null);
    view_toolbar_right = null;
    view_favorite_delete.setOnClickListener(null);
    view_favorite_delete = null;
    view_download_all_start.setOnClickListener(null);
    view_download_all_start = null;
    view_download_all_stop.setOnClickListener(null);
    view_download_all_stop = null;
  }
}
