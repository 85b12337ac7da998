/*
 * Binds ChoseLoginActivity's title and scan button to its fields and wires clicks: the scan button
 * calls scan and the other_option_login view calls login. The constructor must run after the
 * layout is set, because each required lookup throws when its id is absent. unbind then clears the
 * fields and both listeners, and it may run only once.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class ChoseLoginActivity_ViewBinding implements Unbinder {
  private ChoseLoginActivity target;

  private View view2131299652;

  private View view2131300575;

  public ChoseLoginActivity_ViewBinding(ChoseLoginActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ChoseLoginActivity_ViewBinding(final ChoseLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The scan button is looked up once and serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.jump_scan_btn, "field 'jump_scan_btn' and method 'scan'");
    target.jump_scan_btn = Utils.castView(view, R.id.jump_scan_btn, "field 'jump_scan_btn'", Button.class);
    view2131299652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    // other_option_login is bound only for its click; the activity keeps no field for it, so this
    // stored view is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.other_option_login, "method 'login'");
    view2131300575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    ChoseLoginActivity target = this.target;
    // After a first unbind the stored views are null, so this guard throws a clear error before
    // the lines below would dereference them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.jump_scan_btn = null;

    // Listeners are detached before the references are dropped, so neither view keeps calling into
    // the activity.
    view2131299652.setOnClickListener(null);
    view2131299652 = null;
    view2131300575.setOnClickListener(null);
    view2131300575 = null;
  }
}
