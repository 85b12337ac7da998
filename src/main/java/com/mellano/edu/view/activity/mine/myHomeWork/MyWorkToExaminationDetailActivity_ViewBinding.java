/*
 * Binds the activity's views by id and wires its two click handlers, then undoes all of it on
 * unbind. The two-argument constructor looks up each view under source, checks its type and stores
 * it in the matching activity field. The back button and the main button get debouncing listeners
 * that call back() and goToExam(). unbind clears the fields and listeners and may run only once,
 * because target is nulled on the first call.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;

public class MyWorkToExaminationDetailActivity_ViewBinding implements Unbinder {
  private MyWorkToExaminationDetailActivity target;

  private View toolbarBackView;

  private View goToExamView;

  public MyWorkToExaminationDetailActivity_ViewBinding(MyWorkToExaminationDetailActivity target) {
    // Searches the whole window's decor view, so the layout must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MyWorkToExaminationDetailActivity_ViewBinding(MyWorkToExaminationDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // Both a field and a click method use this view, so it is found once, cast and given the
    // listener. The view is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    toolbarBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap runs back()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.detailTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detailTvTitle'", TextView.class);
    target.detailWorkTypeTitle = Utils.findRequiredViewAsType(source, R.id.detail_work_type_title, "field 'detailWorkTypeTitle'", TextView.class);
    target.detailWorkCourseTitle = Utils.findRequiredViewAsType(source, R.id.detail_work_course_title, "field 'detailWorkCourseTitle'", TextView.class);
    target.detailWorkSectionTitle = Utils.findRequiredViewAsType(source, R.id.detail_work_section_title, "field 'detailWorkSectionTitle'", TextView.class);
    target.detailWorkDescribeTitle = Utils.findRequiredViewAsType(source, R.id.detail_work_describe_title, "field 'detailWorkDescribeTitle'", TextView.class);
    target.detailWorkExNameTitle = Utils.findRequiredViewAsType(source, R.id.detail_work_ex_name_title, "field 'detailWorkExNameTitle'", TextView.class);
    target.detailWorkTypeContent = Utils.findRequiredViewAsType(source, R.id.detail_work_type_content, "field 'detailWorkTypeContent'", TextView.class);
    target.detailWorkCourseContent = Utils.findRequiredViewAsType(source, R.id.detail_work_course_content, "field 'detailWorkCourseContent'", TextView.class);
    target.detailWorkSectionContent = Utils.findRequiredViewAsType(source, R.id.detail_work_section_content, "field 'detailWorkSectionContent'", TextView.class);
    target.detailWorkDescribeContent = Utils.findRequiredViewAsType(source, R.id.detail_work_describe_content, "field 'detailWorkDescribeContent'", TextView.class);
    target.detailWorkExNameContent = Utils.findRequiredViewAsType(source, R.id.detail_work_ex_name_content, "field 'detailWorkExNameContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_click, "field 'buttonClick' and method 'goToExam'");
    target.buttonClick = Utils.castView(view, R.id.button_click, "field 'buttonClick'", Button.class);
    goToExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToExam();
      }
    });
  }

  @Override
  public void unbind() {
    MyWorkToExaminationDetailActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.detailTvTitle = null;
    target.detailWorkTypeTitle = null;
    target.detailWorkCourseTitle = null;
    target.detailWorkSectionTitle = null;
    target.detailWorkDescribeTitle = null;
    target.detailWorkExNameTitle = null;
    target.detailWorkTypeContent = null;
    target.detailWorkCourseContent = null;
    target.detailWorkSectionContent = null;
    target.detailWorkDescribeContent = null;
    target.detailWorkExNameContent = null;
    target.buttonClick = null;

    // Listeners are removed through the kept views, because the activity's button fields were
    // nulled just above.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    goToExamView.setOnClickListener(null);
    goToExamView = null;
  }
}
