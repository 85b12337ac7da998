/*
 * Asks the server whether the user still has profile fields to fill in for a course, and prompts
 * them to complete them. check sends the request and, on a successful reply with data, reports the
 * answer through the one static listener. setListener must therefore be called first, or the
 * result is dropped. setDialog shows a confirm dialog whose confirm button opens
 * PerfectInfoActivity, and a weak reference to the last dialog stops duplicates on the same
 * activity.
 */
package com.dravadex.yunduoketang.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;

/**
 * @despriction 检查考试协议
 */

public class YdCheckExamProtocolUtils {

    /**
     * Only one listener is kept app-wide. Each setListener replaces it, and check reads it when
     * the response arrives, not when the request is sent.
     */
    private static CheckListener lisener;

    private static WeakReference<ConfirmDialog> lastDialog;

    public static void setListener(CheckListener lisener) {
        YdCheckExamProtocolUtils.lisener = lisener;
    }

    /**
     * Sends perfectType 2 and cusType 3 with the user's token and id, and the subscriber below
     * handles the reply.
     */
    public static void check(final int classId) {
        JsonObject mapRes = BasicBean.newInstance(YunApplation.context);
        mapRes.addProperty("token", Setting.getInstance().getToken());
        mapRes.addProperty("userId", Setting.getInstance().getUserId());
        mapRes.addProperty("perfectType", "2");
        mapRes.addProperty("cusType", "3");
        mapRes.addProperty("courseId", classId);

        NetManager.getApiData("student/perfectStudentInfo", mapRes, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        PerfectInfoBean perfectInfoBean = JsonUtil.json2Bean(t.body(), new TypeToken<PerfectInfoBean>() {
                        });
                        // An empty parse result ends handling with a generic error toast and no
                        // callback.
                        if (CheckUtil.isEmpty(perfectInfoBean)) {
                            YDToastUtil.show("数据错误");
                            return;
                        }
                        // Flag 0 is the success case. Any other flag shows the server's message,
                        // and the listener is not called.
                        if (perfectInfoBean.getFlag() == 0) {
                            // When data is empty, or no page is listening, no callback is made.
                            if (lisener != null && CheckUtil.isNotEmpty(perfectInfoBean.getData())) {
                                // The listener gets true when the returned fields are empty by
                                // CheckUtil, and false otherwise.
                                lisener.check(CheckUtil.isEmpty(perfectInfoBean.getData().getFields()));
                            }

                        } else {
                            YDToastUtil.show(perfectInfoBean.getMsg());
                        }
                    }
                });
    }

    public static void showDialog(final Context mContext, String faceFild,String idCard,int classId) {

        // Passes classId as text in the axit slot, leaves name, after and phone empty, and uses
        // type 0.
        setDialog(mContext, faceFild, "", idCard, classId+"", "", "", 0);
    }

    public static void setDialog(final Context mContext, final String faceFile,
                                 final String name, final String idCard,
                                 final String axit, final String after, final String phone,
                                 final int type) {

        // If a dialog from an earlier call is still showing for the same activity, no second one
        // is stacked. A collected or dismissed dialog does not block a new one.
        ConfirmDialog shownDialog = lastDialog == null ? null : lastDialog.get();
        if (shownDialog != null && shownDialog.isShowing() && shownDialog.getOwnerActivity() == mContext){
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        confirmDialog.setOwnerActivity((Activity) mContext);
        // Held weakly so the tracker never keeps the dialog, and through it the activity, from
        // being garbage collected.
        lastDialog = new WeakReference<>(confirmDialog);
        String title = mContext.getString(R.string.shenhai_dialog_title);
        String left = mContext.getString(R.string.shenhai_dialog_left);
        String right = mContext.getString(R.string.shenhai_dialog_right);
        confirmDialog.setText(title, "请完善信息");
        confirmDialog.setLeftBtnText(left);
        confirmDialog.setRightBtnText(right);
        confirmDialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Forwards the dialog's arguments to PerfectInfoActivity, then closes the dialog.
               PerfectInfoActivity.startPerfectInfoActivity(mContext,faceFile,name,idCard,axit,
                        after,"",type);
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setTextSize(18, 14, 16, 18);
        confirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        confirmDialog.show();
    }

    public interface CheckListener {
        void check(boolean isPerfect);
    }
}
