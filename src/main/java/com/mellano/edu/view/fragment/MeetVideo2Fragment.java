/*
 * Shows a course's video chapters as an expandable list: on creation it registers with EventBus,
 * reads the video list result from the host detail activity's presenter, and turns each chapter
 * and its lectures into adapter items, or shows an empty hint instead. The chapter list in video
 * is shared state. The count methods read it, and the EventBus handlers change lectures in it or
 * in the adapter data, then call notifyDataSetChanged so the rows redraw. A tapped lecture goes
 * through a server check before playback is handed back to the activity. The subscription opened
 * in initView is closed in onDestroy.
 */
package com.mellano.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.base.BaseFragment;
import com.lzy.okgo.cache.CacheMode;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.adapter.MeetVideo2Adapter;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.bean.StudyStatus;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.ExamResultEvent;
import com.dravadex.yunduoketang.view.event.VideoItemCourseClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetVideo2Fragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint_msg)
    TextView tv_hint_msg;

    /**
     * Null until setData gets past its early return; refreshVideoStatus and initfootView check for
     * that before using it.
     */
    MeetVideo2Adapter adapter;
    MeetCourseDetailBaseActivity activity;
    /**
     * Chapter list read by the counting methods and updated in place by onGetMessage; initView
     * passes this same list to setData, so lecture changes show after a redraw.
     */
    List<VideoCourseBean> video = null ;
    VideoListResult<VideoCourseBean> videoCourseBean = null;


    /**
     * Returns a fresh fragment; the host activity is obtained later through getActivity() in
     * initView.
     */
    public static MeetVideo2Fragment newInstance(MeetCourseDetailBaseActivity activity) {
        return new MeetVideo2Fragment();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_course_video2);
        // Views must be bound before setData touches recyclerView and tv_hint_msg.
        ButterKnife.bind(this,mContentView);
        // Pairs with unregister in onDestroy; the three @Subscribe methods receive events only in
        // between.
        EventBus.getDefault().register(this);
        // Any host that is not a MeetCourseDetailBaseActivity throws ClassCastException here.
        activity = (MeetCourseDetailBaseActivity) getActivity();
        // Any exception while reading the presenter result, such as a null presenter or result,
        // falls back to an empty result and an empty list.
        try {
            videoCourseBean = activity.getPresenter2().getVideoListResult();
            video = videoCourseBean.getData();
        }catch (Exception e){
            videoCourseBean = new VideoListResult<>();
            video = new ArrayList<>();
        }
        setData(video);
    }


    public boolean isVideoEmpty() {
        if (CheckUtil.isEmpty(video)) {
            return true;
        }
        return false;
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Only swaps the stored result and list; the RecyclerView keeps the old items until setData
     * runs again, but the counting methods use the new list at once.
     */
    public void setVideoCourseBean(VideoListResult<VideoCourseBean> videoCourseBean) {
        this.videoCourseBean = videoCourseBean;
        video = videoCourseBean.getData();
    }

    /**
     * Redraws rows after lecture objects were changed in place; does nothing before the adapter
     * exists.
     */
    public void refreshVideoStatus() {
        if (CheckUtil.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts lectures across all chapters, e.g. chapters with 3 and 2 lectures give 5; null or
     * empty video gives 0.
     */
    public int getLenth() {
        if (CheckUtil.isEmpty(video)) return 0;
        int len = 0;
        for (int i = 0; i < video.size(); i++) {
            for (int j = 0; j < video.get(i).getLectures().size(); j++) {
                len++;
            }
        }
        return len;
    }

    /**
     * Counts lectures with study status 3 across chapters, skipping chapters that have no
     * lectures; e.g. statuses 3,1,3 in one chapter give 2.
     */
    public int getStudyLen() {
        if (CheckUtil.isEmpty(video)) return 0;
        int len = 0;
        for (int i = 0; i < video.size(); i++) {
            if (CheckUtil.isEmpty(video.get(i).getLectures())) continue;
            for (int j = 0; j < video.get(i).getLectures().size(); j++) {
                // 3: 已学完
                if (video.get(i).getLectures().get(j).getStudyStatus() == 3) {
                    len++;
                }
            }
        }
        return len;
    }

    /**
     * 获取未完成视频
     */
    public Object[] getUnFinishVideo() {
        // Delegates to the adapter, so setData must have built one first.
        return adapter.getUnFinishVideo();
    }

    //设置视频adapter数据
    public void setData(List<VideoCourseBean> data) {
        // Returns early when the views are not bound, leaving any old adapter in place.
        if (CheckUtil.isEmpty(recyclerView)) return;
        // The empty hint shows only when there are no chapters and no tip message; with a tip and
        // no chapters the list stays visible so the footer can show the tip.
        if (CheckUtil.isEmpty(data) && TextUtils.isEmpty(videoCourseBean.getTipMsg())) {
            tv_hint_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_hint_msg.setText(R.string.video_is_empty_hint);
            return;
        } else {
            tv_hint_msg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        List<MultiItemEntity> itemList = new ArrayList<>();
        // Each chapter becomes a group item and its lectures become sub-items that store the
        // chapter index, the chapter's module id and whether they are last in the chapter, which
        // drives the bottom line.
        for (int j = 0; j < data.size(); j++) {
            VideoCourseBean bean = data.get(j);
            List<YunduoLecture> lectures = bean.getLectures();
            if (CheckUtil.isNotEmpty(lectures)) {
                for (int i = 0; i < lectures.size(); i++) {
                    YunduoLecture lecture = lectures.get(i);
                    lecture.setParentPosition(j);
                    lecture.setShowBottomLine(i == lectures.size() - 1);
                    lecture.setModuleId(bean.getModuleId());
                    bean.addSubItem(lecture);
                }
            }
            itemList.add(bean);
        }
        // A new adapter replaces any old one, built from the flattened items and the raw chapter
        // list.
        adapter = new MeetVideo2Adapter(MeetVideo2Fragment.this,activity, itemList, data,videoCourseBean.getNeedHideChapterName());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // Expands item 0, the first chapter, so its lectures show at once.
        adapter.expand(0, false);
        // Runs after the adapter exists, since the footer is added to it.
        initfootView();
    }

    private void initfootView() {
        // Adds a centered full-width footer showing the tip message, sp2px(45) pixels tall; an
        // empty tip adds nothing.
        if (!TextUtils.isEmpty(videoCourseBean.getTipMsg())) {
            TextView textView = new TextView(context);
            View view = textView;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    ConvertUtils.sp2px(45));
            textView.setLayoutParams(params);
            textView.setText(videoCourseBean.getTipMsg());
            textView.setGravity(Gravity.CENTER);
            if (adapter != null) {
                adapter.addFooterView(view);
            }
        }
    }


    //检测是否显示下载入口
    public boolean isShowDownLoadView() {
        // The entry shows only when all three hold: CommonUtil finds downloadable videos for this
        // course, the first stored SysConfigService row has its video download flag at 1, and the
        // course buy flag is 1.
        boolean isShow = false;
        if (CheckUtil.isNotEmpty(CommonUtil.getDownLoadVideoByVCB(activity.getmCourseDetail(), video, activity))) {
            isShow = true;
        }
        List<SysConfigService> allService = activity.getMDaoSession().getSysConfigServiceDao().loadAll();

        boolean downloadVideo = false;
        if (CheckUtil.isNotEmpty(allService)) {
            // Only the first config row is read; with no rows downloading stays off.
            downloadVideo = allService.get(0).getServiceVideoDownLoad() == 1;
        }
        boolean studyRight = false;
        // A null course detail or a null buy flag leaves studyRight false.
        if (CheckUtil.isNotEmpty(activity.getmCourseDetail()) && activity.getmCourseDetail().getBuyFlag() != null) {
            studyRight = activity.getmCourseDetail().getBuyFlag() == 1;
        }
        return isShow && downloadVideo && studyRight;
    }

    /**
     * 监听考试通过事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExamResultEvent event) {

        // Scans the adapter items and casts those of type 1 to YunduoLecture; the first whose id
        // matches the exam's testId gets pass flag 1, the list redraws and the scan stops.
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 1) {
                YunduoLecture lecture = (YunduoLecture) data.get(i);

                if (lecture.getId() == event.testId) {
                    lecture.setPassFlag(1);
                    data.set(i, lecture);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Posts the token, user id and the course, order and protocol ids to
     * student/perfectStudentInfo; if the reply lists fields, a dialog leads to
     * PerfectInfoActivity, otherwise the lecture is played through activity.onVideoClick.
     */
    public void detectionPerfect(final VideoCourseBean course, final YunduoLecture lecture) {
        //检测是否需要完善资料
        JsonObject object = BasicBean.newInstance(YunApplation.context);
        object.addProperty("token", Setting.getInstance().getToken());
        object.addProperty("userId",Setting.getInstance().getUserId());
        object.addProperty("perfectType","2");
        object.addProperty("cusType","2");
        object.addProperty("courseId", activity.getmCourseDetail().getId());
        object.addProperty("orderId", activity.getmCourseDetail().getOrderId());
        object.addProperty("protocolId", activity.getmCourseDetail().getProtocolId());

        NetManager.getApiData("student/perfectStudentInfo", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(com.lzy.okgo.model.Response<String> stringResponse) {
                        PerfectInfoBean perfectInfoBean = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<PerfectInfoBean>() {});

                        // A null bean goes straight to playback; a reply whose data has fields
                        // opens the dialog instead of playing.
                        if (CheckUtil.isNotEmpty(perfectInfoBean)){
                            if (CheckUtil.isNotEmpty(perfectInfoBean.getData())){
                                if (CheckUtil.isNotEmpty(perfectInfoBean.getData().getFields())){
                                    showDialog(activity,"2",String.valueOf(activity.getmCourseDetail().getProtocolId()),"2",String.valueOf(activity.getmCourseDetail().getId()),lecture.getLectureName(), "", activity.getmCourseDetail().getOrderId());
                                }else {
                                    activity.onVideoClick(course, lecture,true);
                                }
                            }
                        }else {
                            activity.onVideoClick(course, lecture,true);
                        }
                    }
                });
    }



    /**
     * Builds a two-button confirm dialog with fixed title, text sizes and colors; cancel just
     * dismisses, confirm starts PerfectInfoActivity with the given ids, lecture name and order id,
     * then dismisses.
     */
    public void showDialog(Context context, final String systemType, final String protocolId,final String perfectType,final String courseId ,final String lectureName,final String testId,final int orderId){
        final ConfirmDialog dialog = new ConfirmDialog(context);
        if (dialog.isShowing()) return;
        String titleCenter = context.getString(R.string.shenhai_dialog_title);
        String left = context.getString(R.string.shenhai_dialog_left);
        String right = context.getString(R.string.shenhai_dialog_right);

        dialog.setText(titleCenter, "请完善信息");
        dialog.setLeftBtnText(left);
        dialog.setRightBtnText(right);
        dialog.setOnCancelClick(view -> dialog.dismiss());
        dialog.setOnclick(view -> {
            PerfectInfoActivity.startPerfectInfoActivity(context,systemType,protocolId,perfectType,courseId,lectureName,"",orderId);
            dialog.dismiss();
        });

        //设置字体大小
        dialog.setTextSize(18, 14,16,18);
        //设置字体颜色
        dialog.setTextColor(R.color.black, R.color.gray_two,R.color.gray_two,R.color.blue);

        dialog.show();
    }

    //学习状态进度回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StudyStatus studyStatus) {
        // Sets the study status on the lecture whose id matches and redraws; the labeled break
        // leaves both loops after the first match, and chapters without lectures are skipped.
        outer:
        for (VideoCourseBean courseBean : video) {
            if (CheckUtil.isEmpty(courseBean.getLectures())) continue;
            for (YunduoLecture lecture : courseBean.getLectures()) {
                if (lecture.getId() == studyStatus.getLectureId()) {
                    lecture.setStudyStatus(studyStatus.getStudyState());
                    adapter.notifyDataSetChanged();
                    break outer;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideoItem(VideoItemCourseClickEvent event) {
        // Each lecture tap goes through the server check before playback; the redraw runs right
        // away, before the reply arrives.
        detectionPerfect(event.getVideoCourseBean(),event.getLecture());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to a destroyed fragment whose views are gone.
        EventBus.getDefault().unregister(this);

    }
}
