/*
 * Butter Knife binding for ShowActivity. It looks up the image, the root layout and the skip text
 * by id, stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class ShowActivity_ViewBinding implements Unbinder {
  private ShowActivity target;

  public ShowActivity_ViewBinding(ShowActivity target) {
    // Views are found under the window's decor view, so the content view must be set before this
    // runs; a required id that is missing fails here, not later.
    this(target, target.getWindow().getDecorView());
  }

  public ShowActivity_ViewBinding(ShowActivity target, View source) {
    this.target = target;

    target.show = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'show'", ImageView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.showTxtSkip = Utils.findRequiredViewAsType(source, R.id.showTxtSkip, "field 'showTxtSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show = null;
    target.rl_all = null;
    target.showTxtSkip = null;
  }
}
