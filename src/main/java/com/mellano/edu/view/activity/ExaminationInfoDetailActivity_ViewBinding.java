/*
 * Binds the activity's view fields to views in its layout and wires the back button. The
 * constructor looks up each id under the source view and fails if a required view is missing or of
 * the wrong type. It also makes clicks on toolbar_back call back() through a debouncing listener.
 * unbind reverses this by nulling the bound fields and removing the click listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.mellano.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class ExaminationInfoDetailActivity_ViewBinding implements Unbinder {
  private ExaminationInfoDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back button.
   */
  private View view7f091739;

  /**
   * Searches from the window's decor view, so the content view must already be set, as onCreate
   * does before ButterKnife.bind.
   */
  public ExaminationInfoDetailActivity_ViewBinding(ExaminationInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationInfoDetailActivity_ViewBinding(final ExaminationInfoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    view7f091739 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so back() and
    // finish() are not triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.exeTvTitle = Utils.findRequiredViewAsType(source, R.id.exe_tv_title, "field 'exeTvTitle'", TextView.class);
    target.examInfoTitleContent = Utils.findRequiredViewAsType(source, R.id.exam_info_title_content, "field 'examInfoTitleContent'", TextView.class);
    target.examInfoTvSignFlag = Utils.findRequiredViewAsType(source, R.id.exam_info_tv_sign_info_flag, "field 'examInfoTvSignFlag'", TextView.class);
    target.detail_recycle = Utils.findRequiredViewAsType(source, R.id.detail_recycle, "field 'detail_recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExaminationInfoDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.exeTvTitle = null;
    target.examInfoTitleContent = null;
    target.examInfoTvSignFlag = null;
    target.detail_recycle = null;

    view7f091739.setOnClickListener(null);
    view7f091739 = null;
  }
}
