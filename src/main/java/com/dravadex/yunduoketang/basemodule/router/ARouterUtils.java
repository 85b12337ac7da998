/*
 * Static shortcuts over ARouter: each builds a Postcard for a route path from the shared ARouter
 * instance, and the two navigation helpers fire it at once, one through the green channel.
 */
package com.dravadex.yunduoketang.basemodule.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 工具类
 */
public class ARouterUtils {

    //获取实例
    public static Postcard getARouterPostcardInstance(String routerPath) {
        return ARouter.getInstance().build(routerPath);
    }

    //普通路由跳转
    public static void toNavigationByPath(String routerPath) {
        getARouterPostcardInstance(routerPath).navigation();
    }

    //绿色通道跳转（实现跳过全局routerInterceptor监听拦截）
    public static void toNavigationByGreenChannelPath(String routerPath) {
        getARouterPostcardInstance(routerPath).greenChannel().navigation();
    }

}
