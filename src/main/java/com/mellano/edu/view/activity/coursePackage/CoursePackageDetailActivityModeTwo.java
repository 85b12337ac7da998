package com.mellano.edu.view.activity.coursePackage;

/**
 * 课程套餐详情 (template two): the same package screen as template one.
 */
public class CoursePackageDetailActivityModeTwo extends CoursePackageDetailActivity {
}
