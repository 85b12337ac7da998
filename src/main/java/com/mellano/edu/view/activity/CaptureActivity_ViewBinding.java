/*
 * Binds a CaptureActivity's title text view and back button to its fields and sends back-button
 * taps to its back method. unbind later reverses all of this. The constructor looks every view up
 * immediately and throws if a required id is absent, so it must run after the activity's layout is
 * set.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View view2131302201;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'back'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", Button.class);
    // Kept so unbind can detach the listener from the same view it was attached to.
    view2131302201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A null target means unbind already ran; throwing stops a second call from reaching the
    // cleared view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.toolbar_back = null;

    // Removing the listener first means the view no longer calls back into the released activity.
    view2131302201.setOnClickListener(null);
    view2131302201 = null;
  }
}
