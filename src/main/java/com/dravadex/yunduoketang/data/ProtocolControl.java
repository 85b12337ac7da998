/*
 * Makes the user sign a course protocol, and complete their profile if needed, before a course can
 * be played or downloaded. Each public entry point turns its action into a numeric type and passes
 * course fields to payOrderCheckHasProtocol, which posts the order and an optional lesson to the
 * protocol-check endpoint. When the matching product's sign flag is 0, validatePerfectUserInfo and
 * then detectionPerfect query the server and either show a dialog leading to PerfectInfoActivity
 * or open ProtocolActivity. Otherwise the caller's SingleCallback is told to continue or to show a
 * popup, all asynchronously.
 */
package com.dravadex.yunduoketang.data;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.ProtocolActivity;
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
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.PayorderCheckBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.bean.PerfectUserInfoBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;

import java.util.List;

public class ProtocolControl {

    /**
     * Live playback maps to type 1; the optional liveFace supplies the lesson id. Every wrapper
     * here passes perfectType "1" and cusType "2".
     */
    public static void livePlay2checkProtocol(BaseActivity activity, CourseBean courseBean, LiveFace liveFace, SingleCallback singleCallback) {
        courseBean2checkProtocol(activity, 1, "1", "2", courseBean, null, null, liveFace, singleCallback);
    }

    /**
     * Video playback maps to type 0, so lecture must be non-null because that branch reads its
     * file type and id.
     */
    public static void videoPlay2checkProtocol(BaseActivity activity, CourseBean courseBean, VideoCourseBean videoCourseBean, YunduoLecture lecture,  SingleCallback singleCallback) {
        courseBean2checkProtocol(activity, 0, "1", "2", courseBean, videoCourseBean, lecture, null, singleCallback);
    }

    /**
     * Video download maps to type 2 and carries no lesson beans.
     */
    public static void videoDownload2checkProtocol(BaseActivity activity, CourseBean courseBean,  SingleCallback singleCallback) {
        courseBean2checkProtocol(activity, 2, "1", "2", courseBean, null, null, null, singleCallback);
    }

    /**
     * Live download maps to type 3, which leaves lessonId at 0, so only the order is checked.
     */
    public static void liveDownload2checkProtocol(BaseActivity activity, CourseBean courseBean,  SingleCallback singleCallback) {
        courseBean2checkProtocol(activity, 3, "1", "2", courseBean, null, null, null, singleCallback);
    }

    /**
     * Reads every course field from courseBean, so courseBean and its comId must be non-null
     * (comId has toString called on it).
     */
    public static void courseBean2checkProtocol(BaseActivity activity, int  type, String perfectType, String cusType, CourseBean courseBean, VideoCourseBean videoCourseBean, YunduoLecture lecture,  LiveFace liveFace, SingleCallback singleCallback){
        payOrderCheckHasProtocol(activity,  type, perfectType, cusType, courseBean.getProductType(), videoCourseBean, lecture, liveFace,  courseBean.getName(), String.valueOf(courseBean.getOrderId()), courseBean.getId(), courseBean.getComId().toString(), courseBean.getProductId(), singleCallback);
    }

    /**
     * Variant for callers holding plain ids; it passes null beans, so type 0 must not be used here
     * because that branch dereferences the lecture.
     */
    public static void lessonId2checkProtocol(BaseActivity activity, int  type, String perfectType, String cusType, int productType, String courseName, String orderId, long courseId, String comId, int productId, SingleCallback singleCallback){
        payOrderCheckHasProtocol(activity, type, perfectType, cusType, productType, null, null, null, courseName, orderId, courseId, comId, productId, singleCallback);
    }

    /**
     * Builds the check request from type, posts it, and routes the reply to profile validation or
     * to the callback; the caller's order id must parse as a long later if the protocol page or
     * dialog is reached.
     */
    private static void payOrderCheckHasProtocol(BaseActivity activity, int  type, String perfectType, String cusType, int productType, VideoCourseBean videoCourseBean, YunduoLecture lecture, LiveFace liveFace, String productName, String orderId, long courseId, String comId, int productId, SingleCallback singleCallback){
        //type 0播放视频 1直播 2 视频下载 3 直播下载
        long  lessonId = 0; //课件ID
        // Stays "liveFlag" for types 1 and 3 unless a case below changes it.
        String lessonType = "liveFlag"; // liveFlag 直播 videoFlag视频 courseTest测试
        switch (type){
            case 0:
                // The lecture's file type picks between "courseTest" and "videoFlag", so test
                // lectures are checked as tests rather than videos.
                VideoFileTypeEnum video = VideoFileTypeEnum.getTypeEnumByName(lecture.getFileType());
                if (VideoFileTypeEnum.FILE_TYPE_TEST ==  video){
                    lessonType = "courseTest";
                }else{
                    lessonType = "videoFlag";
                }
                lessonId = lecture.getId();
                break;
            case 1:
                // Without a liveFace the course id itself is sent as the lesson id.
                if (CheckUtil.isNotEmpty(liveFace)){
                    // Long.parseLong throws NumberFormatException if the lesson id is not numeric.
                    lessonId = Long.parseLong(liveFace.getLessonId());
                }else{
                    lessonId = courseId;
                }
                break;
            case 2:
                if (isContainNoFreeCourseLecture()){
                    lessonType = "";
                }else{
                    singleCallback.toShowPopupWindow();
                    return;
                }
                break;
        }
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("orderId", orderId);
        // Lesson fields are sent only when both are set; for example, type 3 keeps lessonId 0 and
        // sends just token and orderId, while type 1 with lesson 57 adds lessonType "liveFlag" and
        // lessonId 57.
        if (CheckUtil.isNotEmpty(lessonType)&&lessonId>0) {
            jsonObject.addProperty("lessonType", lessonType);
            jsonObject.addProperty("lessonId", lessonId);
        }
        NetManager.postApiDataNoCache("course/protocol/check/mix", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiListResult<PayorderCheckBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<PayorderCheckBean>>() {});
                // A flag of 0 counts as a successful check; anything else, or an unparsable body,
                // falls to the else branch.
                if (CheckUtil.isNotEmpty(result) && result.getFlag() == 0) {
                    PayorderCheckBean pcb = getPcb(result.getData(),productType, productId);
                    // Only sign flag 0 enters the profile and protocol flow; a missing matching
                    // entry or any other flag lets the action go ahead.
                    if (CheckUtil.isNotEmpty(pcb) && pcb.getSignFlag() == 0) {
                        validatePerfectUserInfo(activity, perfectType, cusType, pcb, courseId, orderId, productName, comId, singleCallback);
                    } else {
                        // Downloads open a popup instead of calling toNextStep, which only
                        // playback types 0 and 1 reach.
                        if (type == 2) {
                            singleCallback.toShowPopupWindow();
                        } else  if (type == 3) {
                            singleCallback.toShowReplayPopupWindow();
                        } else {
                            singleCallback.toNextStep(type, videoCourseBean, lecture, liveFace);
                        }
                    }
                } else {
                    // The caller hears about a failed check through alwaysExecute, and the server
                    // message is shown only if the body parsed.
                    singleCallback.alwaysExecute();
                    if (result != null )
                        YDToastUtil.showStringToast(activity, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors also end in alwaysExecute, so the caller is notified on both
                // failure paths.
                super.onError(t);
                singleCallback.alwaysExecute();
            }
        });
    }

    /**
     * Only toNextStep must be implemented; the other hooks default to doing nothing, and since
     * they are package-private, subclasses overriding them must live in this package.
     */
    public static abstract class SingleCallback{
        abstract void toNextStep(int type, VideoCourseBean videoCourseBean, YunduoLecture lecture,  LiveFace liveFace);
        void alwaysExecute(){}
        void toShowPopupWindow(){}
        void toShowReplayPopupWindow(){}
        void buyZero(String comId){}
        void gotoBuy(BaseActivity activity, String comId, String productId){}
    }

    /**
     * Returns the first entry whose product type and id both match; for example, type 1 and id 42
     * skips an entry with type 2 and id 42. A null list or no match gives null.
     */
    private static PayorderCheckBean getPcb(List<PayorderCheckBean> pcbList, int productType, int productId) {
        if (pcbList != null) {
            for (PayorderCheckBean pcb : pcbList) {
                if (pcb.getProductType() == productType && pcb.getProductId() == productId) return pcb;
            }
        }
        return null;
    }

    /**
     * Asks the server whether the user must complete profile info for this protocol before
     * signing.
     */
    private static void validatePerfectUserInfo(BaseActivity activity, String perfectType, String cusType, PayorderCheckBean pcb, long courseId, String orderId, String productName, String comId, SingleCallback singleCallback) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.addProperty("protocolId", pcb.getProtocolId());
        NetManager.getApiData("user/validatePerfectUserInfoByProtocol", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                PerfectUserInfoBean info = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectUserInfoBean>() {});
                if (CheckUtil.isNotEmpty(info)) {
                    if (CheckUtil.isNotEmpty(info.getData())) {
                        PerfectUserInfoBean.DataBean dataBean = info.getData();
                        // A complete profile goes on to detectionPerfect with buyType 1; otherwise
                        // the protocol page opens directly.
                        if (dataBean.isIsPerfect()) {
                            detectionPerfect(activity,1, perfectType, cusType, String.valueOf(courseId), String.valueOf(pcb.getProtocolId()), orderId, pcb, dataBean.getPerfectInfo(), productName, comId, singleCallback);
                        } else {
                            toProtocolPage(activity, pcb, orderId);
                        }
                    } else {
                        // A reply without data shows its message using the application context
                        // rather than the activity.
                        YDToastUtil.showStringToast(YunApplation.getYunApplation(), info.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Asks the server which profile fields are still required, then shows the completion dialog or
     * continues to the protocol page or the purchase hooks.
     */
    private static void detectionPerfect(BaseActivity activity, int buyType, String perfectType, String cusType, String courseId, String protocolId, String orderId, PayorderCheckBean pcb, String perfectInfo, String productName, String comId, SingleCallback singleCallback) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.addProperty("perfectType", perfectType);
        // perfectType "1" sends protocolId, "2" sends cusType, and any other value sends neither.
        if (perfectType.equals("1")) {//只有认证才传
            jsonObject.addProperty("protocolId", protocolId);
        } else if (perfectType.equals("2")) {
            jsonObject.addProperty("cusType", cusType);
        }
        jsonObject.addProperty("courseId", courseId);
        NetManager.getApiData("student/perfectStudentInfo", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                PerfectInfoBean bean =  JsonUtil.json2Bean(response.body(),new TypeToken<PerfectInfoBean>(){});
                if (CheckUtil.isNotEmpty(bean)&&CheckUtil.isNotEmpty(bean.getData())){
                    // Any remaining required fields trigger the dialog that leads to the profile
                    // form.
                    if (CheckUtil.isNotEmpty(bean.getData().getFields())) {
                        showProDialog(activity,perfectType,String.valueOf(protocolId),cusType,courseId,productName,pcb.getProtocolTitle(),perfectInfo,orderId);
                    } else {
                        // With nothing left to fill in, perfectType "1" opens the protocol page,
                        // and cusType "1" goes to buyZero when buyType is 0 or to gotoBuy
                        // otherwise, passing courseId as the product id.
                        if (perfectType.equals("1")) {
                            toProtocolPage(activity, pcb,orderId);
                        } else if (cusType.equals("1")) {
                            if (buyType == 0){
                                singleCallback.buyZero(comId);
                            }else{
                                singleCallback.gotoBuy(activity, comId, courseId);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Opens the signing screen only while the sign flag is 0; orderId must parse as a long or
     * parseLong throws.
     */
    private static void toProtocolPage(Activity activity, PayorderCheckBean pcb,String orderId){
        if (pcb.getSignFlag() == 0) {
            YDToastUtil.showToast(activity, R.string.course_protocol_hint);
            Intent intent = new Intent(activity, ProtocolActivity.class);
            intent.putExtra("key_protocolId", pcb.getProtocolId());
            intent.putExtra("orderId", Long.parseLong(orderId));
            intent.putExtra("key_productid", pcb.getProductId());
            // Product type 1 maps to "course" and 2 to "classPackage"; any other type adds no
            // key_producttype extra.
            if (pcb.getProductType()==1){
                intent.putExtra("key_producttype", "course");
            }else if (pcb.getProductType()==2){
                intent.putExtra("key_producttype", "classPackage");
            }
            intent.putExtra("key_showtype", 1001);
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the server's perfectInfo text in a two-button dialog; the left button only dismisses
     * it, and the right opens PerfectInfoActivity with the protocol, course and order details,
     * parsing orderId as a long.
     */
    private static void showProDialog(BaseActivity activity, String perfectType, String protocolId, String cusType, String courseId, String productName, String protocolTitle, String perfectInfo,String orderId){
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        if (confirmDialog.isShowing()) {
            return;
        }
        String dialog_title = activity.getString(R.string.shenhai_dialog_title);
        String left_text = activity.getString(R.string.shenhai_dialog_left);
        String right_text = activity.getString(R.string.shenhai_dialog_right);
        confirmDialog.setText(dialog_title, perfectInfo);
        confirmDialog.setLeftBtnText(left_text);
        confirmDialog.setRightBtnText(right_text);
        confirmDialog.setOnCancelClick(v -> {
            confirmDialog.dismiss();
        });

        confirmDialog.setOnclick(v -> {
            PerfectInfoActivity.startPerfectInfoActivity(activity, perfectType, String.valueOf(protocolId), cusType, courseId, productName, protocolTitle, Long.parseLong(orderId));
            confirmDialog.dismiss();
        });
        // Sizes and colours are passed in the same four-part order for both calls.
        confirmDialog.setTextSize(18f, 14f,16F,18f);
        confirmDialog.setTextColor(R.color.black, R.color.gray_two,R.color.gray_two,R.color.blue);
        confirmDialog.show();
    }

    private static boolean isContainNoFreeCourseLecture(){
        return false;
    }
}
