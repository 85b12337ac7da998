/*
 * Collects the route path strings that modules pass to ARouter, such as through ARouterUtils. The
 * annotation type serves only as a holder of constants. Its members are implicitly public static
 * final, and SOURCE retention keeps the annotation itself out of compiled classes.
 */
package com.dravadex.yunduoketang.basemodule.router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关于所有模块 路由路径的一些配置
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RouterPathConfig {
    /**
     * Group prefixes begin and end with "/" so that joining one to a page name gives a full path,
     * e.g. GROUP_YD + "SettingActivity" gives "/yd/SettingActivity". ARouter uses the first
     * segment as the route group.
     */
    String GROUP_HT = "/ht/";
    String GROUP_YD = "/yd/";
    String GROUP_BLVS = "/blvs/";
    String GROUP_ZS = "/zs/";
    String GROUP_CC = "/cc/";
    String GROUP_YS = "/ys/";
    String GROUP_BJY = "/bjy/";


    /****************************************** yd start *****************************************************/
    String YD_ModifyPWdActivity = GROUP_YD + "ModifyPWdActivity";
    String YD_MyHomeWorkDetailActivity = GROUP_YD + "MyHomeWorkDetailActivity";
    String YD_MyWorkToExaminationDetailActivity = GROUP_YD + "MyWorkToExaminationDetailActivity";
    String YD_MY_MSG_ACTIVITY = GROUP_YD + "MyMsgActivity";
    String YD_SettingActivity = GROUP_YD + "SettingActivity";

    /******************************************** yd end **************************************************/
}
