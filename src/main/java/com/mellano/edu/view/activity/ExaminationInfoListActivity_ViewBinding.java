/*
 * Binds ExaminationInfoListActivity's title, back button, RecyclerView, SmartRefreshLayout and
 * EmptyHintView to views in its layout, and wires the back button to the activity's back(). The
 * one-argument constructor searches the window's decor view, and the other searches any root it is
 * given. Each lookup uses a required-view helper, so a missing id or a wrong widget class fails at
 * binding time and the error names the quoted field. unbind clears every field and the click
 * listener, and it can run only once.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.mellano.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExaminationInfoListActivity_ViewBinding implements Unbinder {
  private ExaminationInfoListActivity target;

  private View view7f091739;

  public ExaminationInfoListActivity_ViewBinding(ExaminationInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationInfoListActivity_ViewBinding(final ExaminationInfoListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    // view7f091739 keeps the back button so unbind can detach its listener after mBack has been
    // nulled.
    view7f091739 = view;
    // Taps reach doClick through the debouncing listener, which calls back() on the bound
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.examination_rl_list = Utils.findRequiredViewAsType(source, R.id.examination_rl_list, "field 'examination_rl_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'hintView'", EmptyHintView.class);
  }

  @Override
  public void unbind() {
    ExaminationInfoListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.examination_rl_list = null;
    target.swipeToLoadLayout = null;
    target.hintView = null;

    view7f091739.setOnClickListener(null);
    view7f091739 = null;
  }
}
