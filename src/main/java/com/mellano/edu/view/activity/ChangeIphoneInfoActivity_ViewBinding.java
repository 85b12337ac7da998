/*
 * Connects a ChangeIphoneInfoActivity's views to its fields and click methods. The back button
 * calls back, while the check, get-code and commit views all call onViewClicked with the tapped
 * view, which switches on its id. Every listener is a DebouncingOnClickListener, so repeated taps
 * are debounced. Each clickable view is kept in a field so unbind can remove its listener and
 * clear the activity's view references.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class ChangeIphoneInfoActivity_ViewBinding implements Unbinder {
  private ChangeIphoneInfoActivity target;

  private View view2131302201;

  private View view2131302343;

  private View view2131302344;

  private View view2131299093;

  public ChangeIphoneInfoActivity_ViewBinding(ChangeIphoneInfoActivity target) {
    // Searches the whole window from its decor view, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeIphoneInfoActivity_ViewBinding(final ChangeIphoneInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The view is looked up once and reused for both the field cast and the listener, so the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    view2131302201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_check, "field 'tvActionCheck' and method 'onViewClicked'");
    target.tvActionCheck = Utils.castView(view, R.id.tv_action_check, "field 'tvActionCheck'", TextView.class);
    view2131302343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the three views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    target.edInputCode = Utils.findRequiredViewAsType(source, R.id.ed_input_code, "field 'edInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_action_get_code, "field 'tvActionGetCode' and method 'onViewClicked'");
    target.tvActionGetCode = Utils.castView(view, R.id.tv_action_get_code, "field 'tvActionGetCode'", TextView.class);
    view2131302344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button has no field in the activity; this stored reference exists only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.info_btn_commit, "method 'onViewClicked'");
    view2131299093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeIphoneInfoActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of reaching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.tvActionCheck = null;
    target.edInputCode = null;
    target.tvActionGetCode = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    view2131302201.setOnClickListener(null);
    view2131302201 = null;
    view2131302343.setOnClickListener(null);
    view2131302343 = null;
    view2131302344.setOnClickListener(null);
    view2131302344 = null;
    view2131299093.setOnClickListener(null);
    view2131299093 = null;
  }
}
