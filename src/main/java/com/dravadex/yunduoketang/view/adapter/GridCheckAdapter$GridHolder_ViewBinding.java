/*
 * Wires a GridHolder to its view: it finds the required checkbox, stores it in the holder's name
 * field and sends debounced clicks on it to the holder's click method. unbind reverses this once,
 * dropping the field and the listener; a second call throws because the target is already cleared.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;

public class GridCheckAdapter$GridHolder_ViewBinding implements Unbinder {
  private GridCheckAdapter.GridHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f090b56;

  public GridCheckAdapter$GridHolder_ViewBinding(final GridCheckAdapter.GridHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_course_sort_checkbox, "field 'name' and method 'click'");
    target.name = Utils.castView(view, R.id.item_course_sort_checkbox, "field 'name'", CheckBox.class);
    view7f090b56 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<CheckBox>castParam(p0, "doClick", 0, "click", 0, CheckBox.class));
      }
    });
  }

  @Override
  public void unbind() {
    GridCheckAdapter.GridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    view7f090b56.setOnClickListener(null);
    view7f090b56 = null;
  }
}
