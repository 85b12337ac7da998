/*
 * Connects CacheManageActivity to its layout. The constructor looks up each view by id, stores
 * typed views in the activity's fields and attaches debounced click listeners that call the
 * activity's methods, and unbind reverses all of this. The one-argument constructor searches the
 * window's decor view, so setContentView has to run before it. The six view_ fields keep the
 * clickable views so unbind can detach their listeners, including the three buttons the activity
 * holds no field for.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.mellano.edu.R;

public class CacheManageActivity_ViewBinding implements Unbinder {
  private CacheManageActivity target;

  private View view_toolbar_left;

  private View view_toolbar_right;

  private View view_favorite_chose_all;

  private View view_favorite_delete;

  private View view_download_all_stop;

  private View view_download_all_start;

  public CacheManageActivity_ViewBinding(CacheManageActivity target) {
    // Using the decor view as the root makes every id in the activity's window reachable.
    this(target, target.getWindow().getDecorView());
  }

  public CacheManageActivity_ViewBinding(final CacheManageActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when an id is missing or its view is of another
    // class. The description string names the field or method in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'option'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    view_toolbar_right = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, so a quick double tap calls option only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view_toolbar_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    target.download_option_layout = Utils.findRequiredViewAsType(source, R.id.download_option_layout, "field 'download_option_layout'", LinearLayout.class);
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.favorite_chose_all, "field 'favorite_chose_all' and method 'choseAll'");
    target.favorite_chose_all = Utils.castView(view, R.id.favorite_chose_all, "field 'favorite_chose_all'", Button.class);
    view_favorite_chose_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseAll();
      }
    });
    // favorite_delete, download_all_stop and download_all_start are kept only in this binding, for
    // their listeners. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "method 'delete'");
    view_favorite_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_stop, "method 'stopAll'");
    view_download_all_stop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_start, "method 'startAll'");
    view_download_all_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAll();
      }
    });
  }

  @Override
  public void unbind() {
    CacheManageActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.toolbar_right = null;
    target.mBack = null;
    target.swipe_target = null;
    target.empty = null;
    target.download_option_layout = null;
    target.favorite_option_layout = null;
    target.favorite_chose_all = null;

    // Each listener captures the activity, so detaching the listeners stops these views from
    // keeping it reachable.
    view_toolbar_left.setOnClickListener(null);
    view_toolbar_left = null;
    view_toolbar_right.setOnClickListener(null);
    view_toolbar_right = null;
    view_favorite_chose_all.setOnClickListener(null);
    view_favorite_chose_all = null;
    view_favorite_delete.setOnClickListener(null);
    view_favorite_delete = null;
    view_download_all_stop.setOnClickListener(null);
    view_download_all_stop = null;
    view_download_all_start.setOnClickListener(null);
    view_download_all_start = null;
  }
}
