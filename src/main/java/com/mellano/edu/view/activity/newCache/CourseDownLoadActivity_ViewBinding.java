/*
 * Binds CourseDownLoadActivity's view fields to the views found by resource id under a root view,
 * and nulls them all again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup goes through Butterknife's findRequiredViewAsType, so a
 * missing id or a view of the wrong class fails at bind time, with the quoted field name in the
 * message. Unbind can run only once per binding.
 */
package com.mellano.edu.view.activity.newCache;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class CourseDownLoadActivity_ViewBinding implements Unbinder {
  private CourseDownLoadActivity target;

  public CourseDownLoadActivity_ViewBinding(CourseDownLoadActivity target) {
    // The decor view is the root, so the activity's content view must already be set or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDownLoadActivity_ViewBinding(CourseDownLoadActivity target, View source) {
    // The target is kept only so unbind can later clear the same fields it assigns here.
    this.target = target;

    target.yddlRecyclelist = Utils.findRequiredViewAsType(source, R.id.yd_dl_recyclelist, "field 'yddlRecyclelist'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mBack'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    target.yddlCheckboxAll = Utils.findRequiredViewAsType(source, R.id.yd_dlcb_all, "field 'yddlCheckboxAll'", CheckBox.class);
    target.yd_dl_confirm_dialog_configm = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_configm, "field 'yd_dl_confirm_dialog_configm'", Button.class);
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
    target.yd_dl_tv_cache_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_hint, "field 'yd_dl_tv_cache_hint'", TextView.class);
    target.yd_dl_linear_cb = Utils.findRequiredViewAsType(source, R.id.yd_dl_linear_cb, "field 'yd_dl_linear_cb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseDownLoadActivity target = this.target;
    // The first unbind nulls the stored target, so a second call on the same binding throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yddlRecyclelist = null;
    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.yddlCheckboxAll = null;
    target.yd_dl_confirm_dialog_configm = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.yd_dl_tv_cache_hint = null;
    target.yd_dl_linear_cb = null;
  }
}
