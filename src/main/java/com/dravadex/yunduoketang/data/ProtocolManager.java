/*
 * Decides, before a lesson plays or a course is bought, whether the user must first sign a
 * protocol or complete profile information, and reports the outcome through one static
 * ProtocolManageCallback. The three public entry points all lead into the private
 * payOrderCheckHasProtocol, which posts the order and lesson to the protocol check endpoint and
 * picks the entry that matches the product. An unsigned protocol leads to validatePerfectUserInfo,
 * then to either detectionPerfect or toProtocolPage. detectionPerfect may show a confirm dialog
 * that opens the profile form. setCallback must run before any check, since the flow calls the
 * shared callback without a null test.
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

public class ProtocolManager {

    /**
     * Shared by every check. Each setCallback replaces the previous one, so results always go to
     * whichever callback was set last.
     */
    private static ProtocolManageCallback callback;

    public interface ProtocolManageCallback {

        //所有条件都满足后进入下一步
        void toNextStep(int type, VideoCourseBean bean, YunduoLecture lecture, LiveFace liveFace);
        //弹购买课程的pw
        void toShowPopupWindow();
        //从回放进入时展示的pw
        void toShowReplayPopupWindow();
        //购买免费资源的处理
        void buyZero(String comId);
        //跳转购买的处理
        void gotoBuy(BaseActivity context, String comId, String courseId);
        //请求结束总是会走的方法
        void alwaysExecute();
    }

    public static void setCallback(ProtocolManageCallback callback) {
        ProtocolManager.callback = callback;
    }

    /**
     * 校验订单是否有需要签署的协议
     */
    public static void payOrderCheckHasProtocol(BaseActivity context, String perfectType, String cusType, final String orderId, final int type,
                                                long liveId, String courseName, String courseId, int productType, int productId) {

        // Passes no lecture or live face, so a type 1 check identifies the lesson by liveId alone.
        payOrderCheckHasProtocol(context, perfectType, cusType, orderId, type, null, null, null, liveId, courseName, courseId, productType, productId);
    }

    public static void livePlay2checkProtocol(BaseActivity context, String perfectType, String cusType, final String orderId, final int type, final LiveFace liveFace,
                                              String courseName, String courseId, int productType, int productId) {

        // liveId is 0 here, so a type 1 lesson id comes only from liveFace.getLessonId().
        payOrderCheckHasProtocol(context, perfectType, cusType, orderId, type, null, null, liveFace, 0, courseName, courseId, productType, productId);
    }

    public static void videoPlay2checkProtocol(BaseActivity context, String perfectType, String cusType, final String orderId, final int type, final YunduoLecture lecture,
                                               String courseName, String courseId, int productType, int productId) {

        // Supplies the lecture that type 0 reads for its file type and id.
        payOrderCheckHasProtocol(context, perfectType, cusType, orderId, type, null, lecture, null, 0, courseName, courseId, productType, productId);
    }

    private static void payOrderCheckHasProtocol(BaseActivity context, String perfectType, String cusType, final String orderId, final int type, final VideoCourseBean bean, final YunduoLecture lecture,
                                                 final LiveFace liveFace, long liveId, String courseName, String courseId, int productType, int productId) {

        // These stay empty and 0 unless the type sets them, so types other than 0 and 1 send no
        // lesson fields.
        String lessonType = "";
        long lessonId = 0L;
        switch (type) {
            case 0:
                //点播: 测试类型传 courseTest，其余传 videoFlag
                VideoFileTypeEnum typeEnum = VideoFileTypeEnum.getTypeEnumByName(lecture.getFileType());
                boolean isTest = VideoFileTypeEnum.FILE_TYPE_TEST == typeEnum;

                // Example: a lecture whose file type maps to FILE_TYPE_TEST sends courseTest, and
                // any other result sends videoFlag.
                lessonType = isTest ? "courseTest" : "videoFlag";
                lessonId = lecture.getId();
                break;
            case 1:
                if (CheckUtil.isNotEmpty(liveFace)) {
                    // parseLong throws NumberFormatException if the live face carries a
                    // non-numeric lesson id.
                    lessonId = Long.parseLong(liveFace.getLessonId());
                } else {
                    lessonId = liveId;
                }
                lessonType = "liveFlag";
                break;
            case 2:
                // isContainNoFreeCourseLecture returns false, so type 2 always shows the purchase
                // popup here and returns without sending a request or calling alwaysExecute.
                if (!isContainNoFreeCourseLecture()) {

                    callback.toShowPopupWindow();
                    return;
                }
                break;
        }

        JsonObject json = BasicBean.newInstance(context);
        json.addProperty("token", Setting.getInstance().getToken());
        json.addProperty("orderId", orderId);
        // Both values must be set. For example, type 1 with no live face and liveId 0 leaves
        // lessonId at 0, so only token and orderId are posted.
        if (CheckUtil.isNotEmpty(lessonType) && lessonId > 0) {
            json.addProperty("lessonType", lessonType);
            json.addProperty("lessonId", lessonId);
        }

        NetManager.postApiDataNoCache("course/protocol/check/mix", json)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context, true) {

                    @Override
                    protected void onHandleSuccess(Response<String> res) {

                        YunduoApiListResult<PayorderCheckBean> result = JsonUtil.json2Bean(res.body(), new TypeToken<YunduoApiListResult<PayorderCheckBean>>() {
                        });
                        // Only a non-null result with flag 0 continues. Anything else ends in
                        // alwaysExecute plus the server message, if there is a result to read it
                        // from.
                        if (CheckUtil.isNotEmpty(result) && result.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(result.getData())) {

                                // A product with no matching entry is treated as having no
                                // protocol, the same as an empty list.
                                PayorderCheckBean pcb = getPcb(result.getData(), productType, productId);
                                if (CheckUtil.isEmpty(pcb)) {
                                    //没有相应的协议
                                    callback.toNextStep(type, bean, lecture, liveFace);

                                } else {

                                    // signFlag 0 means unsigned and always goes to the profile
                                    // check. Otherwise types 0, 1 and 5 proceed, type 2 shows the
                                    // purchase popup and type 3 the replay popup. A type outside
                                    // these with a matching entry triggers no callback at all.
                                    switch (type) {
                                        case 0:
                                        case 1:
                                            if (0 == pcb.getSignFlag()) {

                                                // liveId is passed on as validatePerfectUserInfo's
                                                // courseId parameter, and the courseId argument as
                                                // its comId.
                                                validatePerfectUserInfo(context, perfectType, cusType, pcb, liveId, orderId, courseName, courseId);
                                            } else {
                                                callback.toNextStep(type, bean, lecture, liveFace);
                                            }
                                            break;

                                        case 2:
                                            if (0 == pcb.getSignFlag()) {

                                                validatePerfectUserInfo(context, perfectType, cusType, pcb, liveId, orderId, courseName, courseId);
                                            } else {

                                                callback.toShowPopupWindow();
                                            }
                                            break;

                                        case 3:

                                            if (0 == pcb.getSignFlag()) {

                                                validatePerfectUserInfo(context, perfectType, cusType, pcb, liveId, orderId, courseName, courseId);
                                            } else {

                                                callback.toShowReplayPopupWindow();
                                            }
                                            break;

                                        case 5:
                                            if (0 == pcb.getSignFlag()) {

                                                validatePerfectUserInfo(context, perfectType, cusType, pcb, liveId, orderId, courseName, courseId);
                                            } else {
                                                callback.toNextStep(type, bean, lecture, liveFace);
                                            }
                                            break;
                                    }
                                }
                            } else {//空的包含的课件包都没有设置协议或没有课件包
                                callback.toNextStep(type, bean, lecture, liveFace);
                            }
                        } else {
                            // alwaysExecute runs only on this branch and in onError. The success
                            // paths end in other callbacks or screens instead.
                            callback.alwaysExecute();
                            if (CheckUtil.isNotEmpty(result)) {
                                YDToastUtil.showStringToast(context, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Lets the base subscriber handle the error first, then releases the
                        // caller through alwaysExecute.
                        super.onError(e);
                        callback.alwaysExecute();
                    }
                });
    }

    /**
     * Asks the server whether the user's profile for this protocol is complete. isPerfect true
     * leads to detectionPerfect with buyType 1 and the perfectInfo text as msg; false goes
     * straight to the protocol page. No onError is overridden, so a failure here does not call
     * alwaysExecute.
     */
    private static void validatePerfectUserInfo(BaseActivity context, String perfectType, String cusType, PayorderCheckBean pcb, long courseId, String orderId, String courseName, String comId) {

        JsonObject json = BasicBean.newInstance(context);
        json.addProperty("token", Setting.getInstance().getToken());
        json.addProperty("userId", Setting.getInstance().getUserId());
        json.addProperty("protocolId", pcb.getProtocolId());

        NetManager.getApiData("user/validatePerfectUserInfoByProtocol", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context, false) {

                    @Override
                    protected void onHandleSuccess(Response<String> res) {

                        PerfectUserInfoBean bean = JsonUtil.json2Bean(res.body(), new TypeToken<PerfectUserInfoBean>() {
                        });
                        if (CheckUtil.isNotEmpty(bean)) {
                            if (CheckUtil.isNotEmpty(bean.getData())) {
                                PerfectUserInfoBean.DataBean data = bean.getData();
                                if (data.isIsPerfect()) {
                                    // courseId is the long liveId turned into text, so 0 becomes
                                    // "0". buyType 1 makes detectionPerfect call gotoBuy rather
                                    // than buyZero on the course-package branch.
                                    detectionPerfect(context, 1, perfectType, cusType, courseId + "", pcb.getProtocolId() + "", orderId, pcb, data.getPerfectInfo(), courseName, comId);

                                } else {

                                    toProtocolPage(context, pcb, orderId);
                                }

                            } else {

                                // Shows the response message on the application context when data
                                // is absent. A null bean shows nothing.
                                YDToastUtil.showStringToast(YunApplation.getYunApplation(), bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the student fields that still need filling for the given perfectType. Non-empty
     * fields open the confirm dialog; otherwise the flow moves to the protocol page or, for
     * cusType "1", to buying.
     */
    private static void detectionPerfect(BaseActivity context, int buyType, String perfectType, String cusType, String courseId,
                                         String protocolId, String orderId, PayorderCheckBean pcb, String  msg, String courseName, String comId) {

        JsonObject json = BasicBean.newInstance(context);
        json.addProperty("token", Setting.getInstance().getToken());
        json.addProperty("userId", Setting.getInstance().getUserId());
        //学员信息完善类型（1：协议绑定完善，2：课件包绑定完善）
        json.addProperty("perfectType", perfectType);
        //协议类型（1：协议绑定完善 protocolId 2：课件包绑定完善cusType）
        if (perfectType.equals("1")) {

            // Only "1" and "2" add a type-specific key, and any other value sends neither.
            // perfectType must not be null, since equals is called on it.
            json.addProperty("protocolId", protocolId);
        } else if (perfectType.equals("2")) {

            json.addProperty("cusType", cusType);
        }
        //当前关联的课程或视频课程id（如果为课件包完善，该字端值为0）
        json.addProperty("courseId", courseId);

        NetManager.getApiData("student/perfectStudentInfo", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(context) {

                    @Override
                    protected void onHandleSuccess(Response<String> res) {

                        PerfectInfoBean bean = JsonUtil.json2Bean(res.body(), new TypeToken<PerfectInfoBean>() {
                        });
                        if (CheckUtil.isNotEmpty(bean) && CheckUtil.isNotEmpty(bean.getData())) {

                            if (CheckUtil.isNotEmpty(bean.getData().getFields())) {

                                // msg is the perfectInfo text from validatePerfectUserInfo and
                                // becomes the dialog body.
                                showProDialog(context, perfectType, protocolId, cusType, courseId, courseName, pcb.getProtocolTitle(), msg, orderId);
                            } else {

                                // If perfectType is not "1" and cusType is not "1", nothing
                                // further happens. cusType must be non-null whenever perfectType
                                // is not "1".
                                if (perfectType.equals("1")) {

                                    //协议绑定完善 跳转协议完善详情页
                                    toProtocolPage(context, pcb, orderId);
                                } else if (cusType.equals("1")) {

                                    //课件包绑定完善
                                    if (buyType == 0) {
                                        //免费报名
                                        callback.buyZero(comId);
                                    } else {
                                        // This branch is taken with buyType 1, the value
                                        // validatePerfectUserInfo passes.
                                        callback.gotoBuy(context, comId, courseId);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing for a signed protocol, meaning any signFlag other than 0. orderId must parse as
     * a long, or parseLong throws.
     */
    private static void toProtocolPage(Activity context, PayorderCheckBean pcb, String orderId) {

        if (0 == pcb.getSignFlag()) {

            YDToastUtil.showToast(context, R.string.course_protocol_hint);
            Intent sintent = new Intent(context, ProtocolActivity.class);
            sintent.putExtra("key_protocolId", pcb.getProtocolId());
            sintent.putExtra("orderId", Long.parseLong(orderId));
            sintent.putExtra("key_productid", pcb.getProductId());
            // productType 1 maps to course and 2 to classPackage. Other values leave
            // key_producttype unset.
            if (pcb.getProductType() == 1) {
                sintent.putExtra("key_producttype", "course");
            } else if (pcb.getProductType() == 2) {
                sintent.putExtra("key_producttype", "classPackage");
            }

            sintent.putExtra("key_showtype", 1001);
            context.startActivity(sintent);
        }
    }

    private static void showProDialog(BaseActivity context, String perfectType, String protocolId, String cusType, String courseId,
                                      String courseName, String protocolTitle, String msg, String orderId) {

        // A new dialog is built on each call.
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        if (confirmDialog.isShowing()) {
            return;
        }
        String titleVal = context.getString(R.string.shenhai_dialog_title);
        String leftBtnText = context.getString(R.string.shenhai_dialog_left);
        String rightBtnText = context.getString(R.string.shenhai_dialog_right);
        confirmDialog.setText(titleVal, msg);
        confirmDialog.setLeftBtnText(leftBtnText);
        confirmDialog.setRightBtnText(rightBtnText);
        // Cancel only dismisses. Confirm opens PerfectInfoActivity with the protocol and course
        // details and then dismisses; orderId is parsed as a long at click time.
        confirmDialog.setOnCancelClick(v -> confirmDialog.dismiss());
        confirmDialog.setOnclick(v -> {

            PerfectInfoActivity.startPerfectInfoActivity(context, perfectType, protocolId + "", cusType, courseId, courseName, protocolTitle, Long.parseLong(orderId));
            confirmDialog.dismiss();
        });
        confirmDialog.setTextSize(18, 14, 16, 18);
        confirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        confirmDialog.show();
    }

    private static boolean isContainNoFreeCourseLecture() {

        return false;
    }

    /**
     * Linear search that returns the first entry whose productType and productId both match, or
     * null when nothing matches or the list is empty.
     */
    private static PayorderCheckBean getPcb(List<PayorderCheckBean> data, int productType, int productId) {

        PayorderCheckBean result = null;

        for (PayorderCheckBean pcb : data) {

            if (pcb.getProductType() == productType && pcb.getProductId() == productId) {

                result = pcb;
                break;
            }
        }
        return result;
    }

}
