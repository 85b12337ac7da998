/*
 * Registers the five activity routes of group "yd", which ARouter$$Root$$app maps to this class.
 * loadInto fills the atlas it is given, keyed by each path as written, while each RouteMeta
 * carries the same path in lower case, the group name and an optional map of declared extras with
 * ARouter's type code for each.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mellano.edu.view.activity.mine.ModifyPWdActivity;
import com.mellano.edu.view.activity.mine.MyMsgActivity;
import com.mellano.edu.view.activity.mine.SettingActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyHomeWorkDetailActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkToExaminationDetailActivity;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/**
 * Written by hand as ARouter's compiler would write it (the processor does not run in this
 * build): one route per path whose target class exists. */
public class ARouter$$Group$$yd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two trailing numbers are the priority and extra arguments of RouteMeta.build; all five
    // routes pass -1 and Integer.MIN_VALUE alike.
    atlas.put("/yd/ModifyPWdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPWdActivity.class, "/yd/modifypwdactivity", "yd", null, -1, -2147483648));
    atlas.put("/yd/MyMsgActivity", RouteMeta.build(RouteType.ACTIVITY, MyMsgActivity.class, "/yd/mymsgactivity", "yd", null, -1, -2147483648));
    // This route and the next declare extras, here homeworkId and classTypeId, both with type code
    // 8; the null passed on the other routes means they declare no extras.
    atlas.put("/yd/MyHomeWorkDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MyHomeWorkDetailActivity.class, "/yd/myhomeworkdetailactivity", "yd", new HashMap<String, Integer>(){{put("homeworkId", 8); put("classTypeId", 8); }}, -1, -2147483648));
    atlas.put("/yd/MyWorkToExaminationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MyWorkToExaminationDetailActivity.class, "/yd/myworktoexaminationdetailactivity", "yd", new HashMap<String, Integer>(){{put("homeworkId", 8); }}, -1, -2147483648));
    atlas.put("/yd/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/yd/settingactivity", "yd", null, -1, -2147483648));
  }
}
