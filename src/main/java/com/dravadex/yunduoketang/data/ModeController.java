/*
 * Routes the app to the right screen or web page, choosing between template variants stored in the
 * local TemplateStyle table. Every query*Mode method reads the first TemplateStyle row through
 * queryTemplateStyle and falls back to MODE_ONE when there is no row. The start* methods use those
 * modes to pick an Activity class. The question-bank launchers build a web URL from getUrl plus
 * ids and tokens read from the Setting singleton, and pass it to YdTk2TopicActivity. Small helpers
 * prompt for a password change and copy text to the clipboard.
 */
package com.dravadex.yunduoketang.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.YunduoBrowerActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetail2Activity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.coursePackage.CoursePackageDetailActivity;
import com.mellano.edu.view.activity.coursePackage.CoursePackageDetailActivityModeTwo;
import com.mellano.edu.view.activity.login.LoginNewActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2TopicActivity;
import com.mellano.edu.view.fragment.TimeTableBaseFragment;
import com.mellano.edu.view.fragment.TimeTableOneFragment;
import com.mellano.edu.view.fragment.TimeTableTwoFragment;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.ARouterUtils;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.util.SqlUtilsTk2;
import com.dravadex.yunduoketang.view.bean.PasswordUpdateBean;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;

import java.util.List;

public class ModeController {

    /**
     * Works out a prompt type from the four flags: 0 means no prompt, 1 a forced change and 2 an
     * optional one. The method returns early on an empty bean or on type 0.
     */
    public static void checkPasswordValide(PasswordUpdateBean passwordUpdateBean, Context context){
        if (CheckUtil.isEmpty(passwordUpdateBean)){
            return;
        }
        int is_first_login = passwordUpdateBean.getFirstLoginFlag();
        int first_login_update_flag = passwordUpdateBean.getFirstLoginUpdateFlag();

        int pwd_expired_flag = passwordUpdateBean.getPwdExpiredFlag();
        int pwd_expired_update_flag = passwordUpdateBean.getPwdExpiredUpdateFlag();
        // Each update flag counts only when its base flag is set. Example: first login 0 with
        // update flag 1, and expired 1 with update flag 0. The first update flag is cleared, so
        // type becomes 2, not 1.
        if (is_first_login == 0) {//如果首次登录标识状态为0，则首次密码修改功能关闭
            first_login_update_flag = 0;
        }

        if (pwd_expired_flag == 0) {//如果过期提示标识为0，则过期密码修改功能关闭
            pwd_expired_update_flag = 0;
        }
        int type = 0;
        if (is_first_login == 1 || pwd_expired_flag == 1) {//登陆成功后 判断是否密码过期or 首次登陆修改密码
            if (first_login_update_flag == 1 || pwd_expired_update_flag == 1) {//强制修改密码
                type = 1;
            } else {
                type = 2;//可修改也可不修改
            }
        }

        if (type == 0) {//不需要提示密码修改
            return;
        }
        // Here context is used only to look up the title string, and navigation goes through the
        // router path.
        ARouterUtils.getARouterPostcardInstance("/yd/ModifyPWdActivity")
                .withString("title", context.getResources().getString(R.string.title_passWord))
                .withInt("type", type)
                .navigation();
    }

    /**
     * Any mode code other than MODE_TWO, including unknown codes, opens
     * CoursePackageDetailActivity.
     */
    public static void startCoursePackageActivity(Context context, int classPackageId){
        ThemeModeEnum themeModeEnum = queryCoursePkgDetailMode();
        int modeCode = themeModeEnum.getModeCode();
        Intent intent = new Intent(context, CoursePackageDetailActivity.class);
        if (modeCode == ThemeModeEnum.MODE_TWO.getModeCode()){
            intent = new Intent(context, CoursePackageDetailActivityModeTwo.class);
        }
        intent.putExtra("classPackageId", classPackageId);
        context.startActivity(intent);
    }

    public static void startCourseDetailActivity(Context context, long courseId){
        // A package id of 0 is passed when no course package applies.
        startCourseDetailActivity(context, 0, courseId);
    }
    public static void startCourseDetailActivity(Context context, int coursePkgId, long courseId){
        ThemeModeEnum themeModeEnum = queryCourseDetailMode();
        int modeCode = themeModeEnum.getModeCode();
        // The default class covers codes other than one and two, and the MODE_ONE branch picks the
        // same class.
        Intent intent = new Intent(context, MeetCourseDetailActivity.class);
        if (modeCode == ThemeModeEnum.MODE_ONE.getModeCode()){
            intent = new Intent(context, MeetCourseDetailActivity.class);
        }else if (modeCode == ThemeModeEnum.MODE_TWO.getModeCode()){
            intent = new Intent(context, MeetCourseDetail2Activity.class);
        }
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_PKG_ID", coursePkgId);
        context.startActivity(intent);
    }

    /**
     * 完成作业
     * @param homeWorkTaskId 作业任务ID
     */
    public static void startMyHomeWorkPage(int source,Context context, String homeWorkTaskId, String classTypeId){
        // Source 1 only shows a toast, and context is not used in either branch.
        if (source == 1){
            YDToastUtil.show("请到web端完成作业");
        }else {
            ARouterUtils.getARouterPostcardInstance("/yd/MyHomeWorkDetailActivity")
                    .withString("homeworkId", homeWorkTaskId)
                    .withString("classTypeId", classTypeId)
                    .navigation();
        }
    }

    public static void startLoginActivity(Context context){
        LoginNewActivity.startLoginActivity(context);
    }

    /**
     * 度开题刷题 已登录跳转
     * */
    public static void startYdTk2TopicActivityActivity(Context mContext, YdTk2ExerciseTypeEnum typeEnum, long id) {
        // Passing -1 as orderStatus means no orderStatus parameter is added to the URL.
        startYdTk2TopicActivityActivity(mContext, typeEnum, id, typeEnum.getMode(), -1);
    }

    /**
     * 度开题刷题 已登录跳转
     * */
    public static void startYdTk2TopicActivityActivity(Context mContext, YdTk2ExerciseTypeEnum typeEnum, long id, String mMode) {
        startYdTk2TopicActivityActivity(mContext, typeEnum, id, mMode, -1);
    }

    public static void startYdTk2TopicActivityActivity(Context mContext, YdTk2ExerciseTypeEnum typeEnum, long id, int orderStatus) {
        startYdTk2TopicActivityActivity(mContext, typeEnum, id, typeEnum.getMode(), orderStatus);
    }

    /**
     * 度开题刷题 已登录跳转
     * 根据类型跳转到刷题相关页面
     * @param id 章节id或科目id
     */
    public static void startYdTk2TopicActivityActivity(Context mContext, YdTk2ExerciseTypeEnum typeEnum, long id, String mMode, int orderStatus) {
        // When offline, an error notice is shown and nothing is launched.
        if (!NetworkUtils.isConnected(mContext)) {
            BaseActivity.noticeError(mContext, mContext.getString(R.string.un_net));
            return;
        }
        Setting mSetting = Setting.getInstance();
        String url = getUrl(typeEnum);
        // The path is userId/companyId/schoolId/id/typeCode/mode followed by the appToken query.
        // Example: user 5, company 2, school 3 and id 10 give "5/2/3/10/<code>/<mode>?appToken=…",
        // which is then prefixed by getUrl.
        String temp = mSetting.getUserId() + "/" + mSetting.getCompanyId() + "/" + mSetting.getSchoolId() + "/" + id + "/" + typeEnum.getCode() + "/" + mMode + "?appToken=" + Setting.getInstance().getTiKu2Token();
        // Only ORDER_EXERCISE with a real status gets the extra parameter. Other types ignore
        // orderStatus.
        if(typeEnum == YdTk2ExerciseTypeEnum.ORDER_EXERCISE && orderStatus != -1){
            temp = temp + "&orderStatus=" + orderStatus;
        }
        temp = url + temp;
        Logger.t("---topicActivity---").d(temp);

        // The type enum travels as a Serializable extra. The url extra is the full address built
        // above.
        Intent intent = new Intent(mContext, YdTk2TopicActivity.class);
        intent.putExtra("key_typeenum_code", typeEnum);
        intent.putExtra("key_recordId", id);
        intent.putExtra("url", temp);
        intent.putExtra("mode", mMode);
        mContext.startActivity(intent);
    }

    /**
     * 度开题刷题 未登录跳转
     * 根据类型跳转到未登录刷题相关页面
     * @param id id
     * @param tk2UnLoginSubject 未登录科目的基本数据
     */
    public static void startYdTk2TopicActivityActivity(Context mContext, long id, Tk2UnLoginSubject tk2UnLoginSubject) {
        if (!NetworkUtils.isConnected(mContext)) {
            BaseActivity.noticeError(mContext, mContext.getString(R.string.un_net));
            return;
        }
        // The exercise type code stored on the unlogged subject decides both the enum and the URL
        // prefix. It is looked up twice with the same code.
        YdTk2ExerciseTypeEnum typeEnum = YdTk2ExerciseTypeEnum.getTypeEnumByCode(tk2UnLoginSubject.getExerciseType());
        String url = getUrl(YdTk2ExerciseTypeEnum.getTypeEnumByCode(tk2UnLoginSubject.getExerciseType()));
        Setting mSetting = Setting.getInstance();
        // The user segment is fixed to "0" for this not-logged-in path, and the mode always comes
        // from the enum rather than a caller argument.
        String temp = "0" + "/" + mSetting.getCompanyId() + "/" + mSetting.getSchoolId() + "/" + id + "/" + typeEnum.getCode() + "/" + typeEnum.getMode() + "?appToken=" + Setting.getInstance().getTiKu2Token();
        int allFinishCount = SqlUtilsTk2.getFinishCount();

        // These parameters travel as a JSON string next to the URL. The clientId is the device
        // UUID from DeviceInfoManager.
        JsonObject jsonObject = new JsonObject();
        String clientId = DeviceInfoManager.getInstance(mContext).getUUID();
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("name", tk2UnLoginSubject.getName());
        jsonObject.addProperty("allFinishCount", allFinishCount);//全部刷题数量
        jsonObject.addProperty("finishCount", tk2UnLoginSubject.getFinishCount());//目前科目的刷题数量
        jsonObject.addProperty("subjectId", tk2UnLoginSubject.getSubjectId());//未登录科目id
        // A chapter id is sent only for chapter exams, and a section id only when it is above 0. A
        // paper id is sent only for simulated exams, and other types send neither.
        if (typeEnum == YdTk2ExerciseTypeEnum.CHAPTER_EXERCISE_EXAM) {
            jsonObject.addProperty("chapterId", tk2UnLoginSubject.getChapterId());//未登录科目大章节id
            if (tk2UnLoginSubject.getSectionId() > 0) {
                jsonObject.addProperty("sectionId", tk2UnLoginSubject.getSectionId());//未登录科目小节id
            }
        } else if (typeEnum == YdTk2ExerciseTypeEnum.SIMULATE_EXERCISE) {
            jsonObject.addProperty("paperId", tk2UnLoginSubject.getPaperId());//试卷id
        }
        String params = jsonObject.toString();

        temp = url + temp;
        Logger.t("---topicActivity---").d(temp + "  总做题数 = " + allFinishCount);

        Intent intent = new Intent(mContext, YdTk2TopicActivity.class);
        intent.putExtra("key_typeenum_code", typeEnum);
        intent.putExtra("key_recordId", id);
        intent.putExtra("url", temp);
        intent.putExtra("key_unlogin_subject", tk2UnLoginSubject);
        // The subject object and its JSON parameters are both passed, and no mode extra is set on
        // this path.
        intent.putExtra("key_unlogin_params", params);
        mContext.startActivity(intent);
    }

    /**
     * 度开题刷题 模拟考试查解析
     * 根据类型跳转刷题相关页面
     * @param paperId id
     */
    public static void startYdTk2TopicActivityActivity(Context mContext, YdTk2ExerciseTypeEnum typeEnum, long paperId, long sx_recordId, long sx_sourceId, int sx_key) {
        if (!NetworkUtils.isConnected(mContext)) {
            BaseActivity.noticeError(mContext, mContext.getString(R.string.un_net));
            return;
        }
        String url = getUrl(typeEnum);
        // The analysis URL has the form recordId/sourceId/paperId/key?appToken with no user or
        // school segments. Only the url extra is set.
        String temp = sx_recordId + "/" + sx_sourceId + "/" + paperId + "/" + sx_key + "?appToken=" + Setting.getInstance().getTiKu2Token();
        temp = url + temp;
        Logger.t("---topicActivity---").d(temp);

        Intent intent = new Intent(mContext, YdTk2TopicActivity.class);
        intent.putExtra("url", temp);
        mContext.startActivity(intent);
    }

    /**
     * 度开题刷题 开启课后作业的试卷页面
     * */
    public static void startYdTk2TopicActivityActivity(Context mContext, String homeWorkId,String mode) {
        if (!NetworkUtils.isConnected(mContext)) {
            BaseActivity.noticeError(mContext, mContext.getString(R.string.un_net));
            return;
        }
        // The homework id is appended straight after the school address with no separator added
        // here, so any slash must already end the stored school URL.
        String temp = getWorkToExamUrl() + homeWorkId;
        Logger.t("---work---").d(temp);

        Intent intent = new Intent(mContext, YdTk2TopicActivity.class);
        intent.putExtra("key_typeenum_code", YdTk2ExerciseTypeEnum.AFTER_HOMEWORK_PAPER_EXERCISE);
        intent.putExtra("mode", mode);
        intent.putExtra("url", temp);
        mContext.startActivity(intent);
    }

    public static String getWorkToExamUrl() {
        // The scheme is always http, prefixed to whatever school URL the Setting singleton holds.
        return "http://" + Setting.getInstance().getSchoolUrl();
    }

    /**
     * Each result ends with "/", so callers append path segments directly after it.
     */
    public static String getUrl(YdTk2ExerciseTypeEnum typeEnum) {
        // The base comes from UrlList with the hash route "#/lib/subject/". The three
        // wrong-question and collect types get their own suffix, and all other types fall through
        // to "appdoing/".
        String url = UrlList.getTikuApiWapUrl("#/lib/subject/");
        if (typeEnum == YdTk2ExerciseTypeEnum.WRONG_QUESTION_AGAIN) {//错题重练
            url += "wrong/again/";
        } else if (typeEnum == YdTk2ExerciseTypeEnum.WRONG_QUESTION_ANALYSIS) {//错题解析 和已删错题查看
            url += "wrong/look/";
        } else if (typeEnum == YdTk2ExerciseTypeEnum.COLLECT_QUESTION_ANALYSIS) {//收藏解析
            url += "collect/look/";
        } else {
            url += "appdoing/";
        }
        return url;
    }

    public static TimeTableBaseFragment getTimeTableFragment(DaoSession daoSession, NetManager netManager, String api) {
        ThemeModeEnum mode = queryTimeTableMode();
        // MODE_ONE selects TimeTableOneFragment. Any other mode, including the default when no
        // template row exists, selects TimeTableTwoFragment.
        return (mode == ThemeModeEnum.MODE_ONE) ?
                TimeTableOneFragment.newInstance(daoSession, netManager, api) : TimeTableTwoFragment.newInstance(daoSession, netManager, api);
    }



    /**
     * 查询主页指定模板code
     * */
    public static int queryMainMode(){
        // Unlike the other query methods, this one returns the raw index code without mapping it
        // to an enum. So an unknown code from the row is returned as is.
        int mainMode = ThemeModeEnum.MODE_ONE.getModeCode();
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            mainMode = templateStyle.getIndexTemplateStyle();
        }
        return mainMode;
    }

    /**
     * 题库详情指定模板code
     * */
    public static ThemeModeEnum queryTikuMode(){
        ThemeModeEnum type = ThemeModeEnum.MODE_ONE;
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            int mode = templateStyle.getTikuDetailTemplate();
            // Unknown codes fall back to MODE_ONE here too, so callers always get an enum value
            // and never null.
            type = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(mode, ThemeModeEnum.MODE_ONE);
        }
        return type;
    }

    /**
     * 课程详情指定模板code
     * */
    public static ThemeModeEnum queryCourseDetailMode(){
        ThemeModeEnum type = ThemeModeEnum.MODE_ONE;
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            int mode = templateStyle.getCourseDetailTemplate();
            type = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(mode, ThemeModeEnum.MODE_ONE);
        }
        return type;
    }

    /**
     * 课程套餐详情指定模板code
     * */
    public static ThemeModeEnum queryCoursePkgDetailMode(){
        ThemeModeEnum type = ThemeModeEnum.MODE_ONE;
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            int mode = templateStyle.getPackageDetailTemplate();
            type = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(mode, ThemeModeEnum.MODE_ONE);
        }
        return type;
    }

    /**
     * 我的页面模板code
     * */
    public static ThemeModeEnum queryUserCenterMode(){
        ThemeModeEnum type = ThemeModeEnum.MODE_ONE;
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            int mode = templateStyle.getPersonalCenterTemplateStyle();
            type = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(mode, ThemeModeEnum.MODE_ONE);
        }
        return type;
    }

    /**
     * 课程表模板code
     * */
    public static ThemeModeEnum queryTimeTableMode(){
        ThemeModeEnum type = ThemeModeEnum.MODE_ONE;
        TemplateStyle templateStyle = queryTemplateStyle();
        if (templateStyle != null){
            int mode = templateStyle.getClassScheduleTemplate();
            type = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(mode, ThemeModeEnum.MODE_ONE);
        }
        return type;
    }

    /**
     * 查询模板表
     */
    public static TemplateStyle queryTemplateStyle(){
        // All rows are loaded but only the first is used. A failed database read is caught and
        // printed, and null is returned, so callers treat it like an empty table and use MODE_ONE.
        TemplateStyle templateStyle = null;
        try{
            List<TemplateStyle> list = YunApplation.getYunApplation().getMDaoSession().getTemplateStyleDao().loadAll();
            if (CheckUtil.isNotEmpty(list) && list.size() > 0){
                templateStyle = list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return templateStyle;
    }

    public static void startLogin(Context mContext) {
        // This has the same effect as startLoginActivity.
        LoginNewActivity.startLoginActivity(mContext);
    }

    /**
     * 查询ICP备案信息
     */
    public static void toQueryICPAPPIDPage(Activity activity,String icpCode){
        String icp_url = "https://beian.miit.gov.cn";
        // The browser page opens first with its title bar shown, then the ICP code is copied. The
        // copy uses the application context rather than the activity.
        Intent intent = new Intent(activity, YunduoBrowerActivity.class);
        intent.putExtra("web_load_url", icp_url);
        intent.putExtra("is_show_title", true);
        activity.startActivity(intent);
        copyToShearPlate(YunApplation.context,icpCode,"备案号已复制到剪切板");
    }

    public static void copyToShearPlate(Context context,String content){
        copyToShearPlate(context,content,"已复制到剪切板");
    }

    /**
     * The new text replaces the current primary clip under the label "Label", and the tips text is
     * always shown as a toast afterward.
     */
    public static void copyToShearPlate(Context context,String content,String tips){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        YDToastUtil.show(tips);
    }
}
