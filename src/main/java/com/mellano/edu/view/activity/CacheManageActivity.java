/*
 * Shows the downloaded videos of one course, which are read from the local database by course,
 * user and company. From here the user starts, pauses, plays or deletes those videos. In normal
 * mode a tap either starts or pauses that video's download, or plays a finished video after a
 * course-validity request to the server. In edit mode a tap toggles selection for bulk delete.
 * Download and study-progress events from the EventBus refresh the list and the in-memory lecture
 * progress. The course detail, video list and marquee are fetched when the screen opens or a video
 * is played, and kept in fields so that later taps can use them.
 */
package com.mellano.edu.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.mellano.edu.view.activity.mine.SettingActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ProtocolManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.WeakReferenceHandler;
import com.dravadex.yunduoketang.view.adapter.CacheManageAdapter;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 缓存管理界面
 *
 */

@Deprecated
public class CacheManageActivity extends BaseActivity {

    /**
     * Message code for wHandler's delayed second stop that stopAll schedules and startAll cancels.
     */
    static final int MSG_STOP_ALL = 100;

    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.toolbar_right) Button toolbar_right ;
    @BindView(R.id.toolbar_left) Button mBack ;

    @BindView(R.id.swipe_target)  RecyclerView swipe_target ;
    @BindView(R.id.my_course_empty)  EmptyHintView empty;

    @BindView(R.id.download_option_layout)  LinearLayout download_option_layout ;//下载收藏

    @BindView(R.id.favorite_option_layout)  LinearLayout favorite_option_layout ;

    @BindView(R.id.favorite_chose_all)  Button favorite_chose_all ;//全选
    /**
     * True means the next press of the select-all button selects every row; false means it clears
     * them. Its text is set to match in initAllSelectView.
     */
    boolean allSelected = false ;

    /**
     * Filled from the application component in createComponent; initView reads mDaoSession at
     * once, so injection must already have happened.
     */
    @Inject DaoSession mDaoSession ;
    @Inject NetManager mNetManager;

    /**
     * Course whose cached videos are listed, read from the "COURSE_ID" intent extra; it scopes
     * every database query and server request here.
     */
    long courseid ;

    /**
     * Marquee settings kept between plays; set from the server in getHttpMarqueeData or from the
     * first stored row.
     */
    private MarqueeBean marqueeBean;
    /**
     * JSON form of marqueeBean handed to the player; it keeps its last value when no marquee is
     * found on a later play.
     */
    private String jsonBean;
    CacheManageAdapter adapter ;
    List<DownLoadVideo> datas ;

    /**
     * Current mode, set only through initViewByStatus; it decides what an item tap does.
     */
    EditStatusEnum editStatusEnum ;


    /**
     * Handler bound through a weak reference to this activity; it runs the delayed stop posted by
     * stopAll.
     */
    WeakReferenceHandler wHandler = new WeakReferenceHandler(this) {
        @Override
        protected void handleMessage(Message msg, Object reference) {
            // Only MSG_STOP_ALL is handled; any other message is ignored.
            if(msg.what == MSG_STOP_ALL){
                YunduoDownloadService.getInstance().stopAllDownLoadVideo();
            }
        }
    };

    /**
     * Runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent event){
        int flag = event.getFlag();

        if(flag == 1000){
            // 下载状态更新
            if(CheckUtil.isNotEmpty(adapter)) {
                // Reloads the whole list from the database instead of patching one row, so the
                // state of every item matches what the download service stored.
                datas = SqlUtil.getCourseVideoListByKey(mDaoSession, courseid, Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
                adapter.setNewData(datas);
            }
        }
    }

    /**
     * Keeps the in-memory lecture from the course video list in step with playback, so
     * getSeekToPosition resumes from the newest position without a network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubmitStudyEvent(SubmitStudyEvent submitStudyEvent){
        // 更新播放进度
        long lectureId = submitStudyEvent.getLectureId();
        long playTime = submitStudyEvent.getStudyLength();
        YunduoLecture yunduoLecture = getYunduoLectureByLeid(lectureId);
        if(CheckUtil.isNotEmpty(yunduoLecture)){
            // Study length arrives in milliseconds and is kept in seconds, e.g. 90500 ms becomes
            // 90; lectures not in the loaded video list are skipped.
            yunduoLecture.setStudyLength((int)(playTime/1000));
        }
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    @OnClick(R.id.toolbar_left)
    void back(){
        finish();
    }

    /**
     * Toggles between NORMAL and EDITED, and the toolbar, bottom bars and selection flags are
     * rebuilt to match.
     */
    @OnClick(R.id.toolbar_right)
    void option(){
        //编辑
        initViewByStatus(changeEditStatus());
    }

    /**
     * Applies the current allSelected value to every row and then flips it. Entering edit mode
     * sets it to true, so the first press selects all rows and the second press clears them.
     */
    @OnClick(R.id.favorite_chose_all)
    void choseAll(){
        if(CheckUtil.isNotEmpty(datas)){
            for(int k=0;k<datas.size();k++){
                datas.get(k).setSelected(allSelected);
            }
            adapter.setNewData(datas);
        }
        initAllSelectView(!allSelected);
    }

    /**
     * Stores the flag and labels the button with the action the next press will take.
     */
    private void initAllSelectView(boolean flag){
        allSelected = flag ;
        if(allSelected){
            favorite_chose_all.setText(R.string.all_chose) ;
        }else{
            favorite_chose_all.setText(R.string.all_cancel) ;
        }
    }

    /**
     * Asks for confirmation, then removes the selected videos through the download service and
     * returns to normal mode.
     */
    @OnClick(R.id.favorite_delete)
    void delete(){

        // With nothing selected, only a toast is shown and no dialog opens.
        if(!hasSelected()){
            //提示
            YDToastUtil.showMessage(mCtx,"请选择要删除的内容", 1);
            return ;
        }

        mExamDialog = new ExamDialog(CacheManageActivity.this)
                .setGreenTitle("删除所选内容")
                .setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消",Color.parseColor("#00b7ee"))
                .setLeftClick(new ExamDialog.LeftClick()
                {
                    @Override
                    public void clickLeft(ExamDialog dialog)
                    {
                        dialog.dismiss();
                    }
                })
                .setRightWithColor("确定",Color.parseColor("#00b7ee")).setRightClick(new ExamDialog.RightClick()
                {
                    @Override
                    public void clickRight(ExamDialog dialog)
                    {
                        dialog.dismiss();

                        // Splits the rows into kept and deleted lists in one pass. For example,
                        // with three videos of which two are selected, two go to the service for
                        // deletion and the list shown keeps one.
                        if(CheckUtil.isNotEmpty(datas)){
                            List<DownLoadVideo> newSourceDatas = new ArrayList<>();//不等于选中，剩下来的数据
                            List<DownLoadVideo> deleteList = new ArrayList<>();
                            for(int k=0;k<datas.size();k++){
                                if(!datas.get(k).getSelected()){
                                    //没有被选中的
                                    newSourceDatas.add(datas.get(k)) ;
                                }else{
                                    deleteList.add(datas.get(k)) ;
                                }
                            }
                            //删除所有被选中的
                            YunduoDownloadService.getInstance().deleteDownLoadVideoList(deleteList);
                            datas = newSourceDatas;
                            adapter.setNewData(datas);
                        }
                        // Leaving edit mode clears any leftover selection flags and shows the
                        // empty hint if no rows remain.
                        initViewByStatus(EditStatusEnum.NORMAL);
                    }
                });
        mExamDialog.show();

    }

    /**
     * Stops at the first selected row; reads datas directly, so it sees selections made by item
     * taps.
     */
    private boolean hasSelected(){
        for(DownLoadVideo downLoadVideo : datas){
            if(downLoadVideo.getSelected()){
                return true ;
            }
        }
        return false ;
    }

    /**
     * Stops every download right away and again after 200 ms through the handler, so that a
     * download the service starts within that short gap is also stopped.
     */
    @OnClick(R.id.download_all_stop)
    void stopAll(){
        YunduoDownloadService.getInstance().stopAllDownLoadVideo();

        wHandler.removeMessages(MSG_STOP_ALL);
        // Any earlier pending stop is dropped first, so repeated presses leave just one delayed
        // stop queued.
        wHandler.sendEmptyMessageDelayed(MSG_STOP_ALL,200);
    }
    /**
     * Starts every cached video after the network checks and, on the normal path, after a validity
     * request to the server.
     */
    @OnClick(R.id.download_all_start)
    void startAll(){
        // Cancels a delayed stop from a recent stopAll; without this, the stop would fire 200 ms
        // later and halt the downloads just started.
        wHandler.removeMessages(MSG_STOP_ALL);

        if(!NetworkUtils.isConnected(mCtx))
        {
            YDToastUtil.showToast(mCtx,R.string.network_unactive);
            return;
        }
        else if(NetworkUtils.isGSM(mCtx))
        {
            //如果是2G、3G网络的话，而且用户没有选停止提示，那么就弹出一个对话框让用户选择不在提示
            if(!YunApplation.downloadHint)
            {
                // The application-wide hint flag is set before the user answers, so the
                // mobile-network dialog appears at most once per process, even when it is
                // cancelled.
                YunApplation.downloadHint = true;
                new ExamDialog(mCtx).setGreenTitle(mCtx.getResources().getString(R.string.download_hint_title)).setContent(mCtx.getResources().getString(R.string.download_hint_content))
                        .setLeft("取消")
                        .setLeftClick(new ExamDialog.LeftClick()
                        {
                            @Override
                            public void clickLeft(ExamDialog dialog)
                            {
                                dialog.dismiss();
                            }
                        })
                        .setRight("确定")
                        .setRightClick(new ExamDialog.RightClick()
                        {
                            @Override
                            public void clickRight(ExamDialog dialog)
                            {
                                dialog.dismiss();
                                // On this confirm path, all downloads are started directly,
                                // without the validity request the other path makes.
                                YunduoDownloadService.getInstance().startAllDownLoadVideo();
                            }
                        })
                        .show();
                return;
            }
        }
        //不是二流量 查询 看课状态是否过期和判断看课次数是否用完
        downLoadPermissions(datas);
    }

    public EditStatusEnum getEditStatusEnum(){
        return editStatusEnum ;
    }

    /**
     * Binding must come before initView, because initView writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manage);
        ButterKnife.bind(CacheManageActivity.this);
        initView();
    }


    /**
     * Unregisters only if initView registered this activity; this avoids an EventBus error when
     * onCreate did not get that far.
     */
    @Override
    protected void onDestroy() {
        if(CheckUtil.isNotEmpty(eventBus) && eventBus.isRegistered(this)){
            eventBus.unregister(this) ;
        }
        super.onDestroy();
    }

    /**
     * Injects mDaoSession and mNetManager through the application's Dagger component.
     */
    @Override
    protected void createComponent() {
        super.createComponent();

        (( YunApplation )getApplication()).getAppComponent().inject(this);
    }

    /**
     * Default EventBus kept so onDestroy can unregister from the same instance.
     */
    EventBus eventBus ;

    /**
     * Order matters here. The subscriber is registered first and the video SDKs are configured.
     * The header's title view is found before initViewByStatus, and initViewByData writes to it.
     * datas and adapter must exist before initViewByStatus loops over them.
     */
    private void initView(){
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        // Read once; all later queries and requests use this value.
        courseid = BundleUtil.getLongFormBundle(getIntent().getExtras(),"COURSE_ID");

        mTitle.setText(R.string.cache_manage);
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws nothing without bounds, so the tinted back icon gets its
        // intrinsic size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(drawable, null, null, null);

        // The download SDK configurations are set before any row can start or play a download.
        initDownloadConfig();

        //数据库
        View headView = View.inflate(mCtx,R.layout.item_cache_manage_head,null);
        // Kept in a field so initViewByData can show the course name above the list.
        item_title = (TextView) headView.findViewById(R.id.item_title);

        // Loads this user's cached videos of the course within the current company.
        datas = SqlUtil.getCourseVideoListByKey(mDaoSession,courseid, Setting.getInstance().getUserId(),Setting.getInstance().getCompanyId()) ;

        adapter = new CacheManageAdapter(this,datas);
        // The header is a separate adapter view that holds the course title; it is not part of
        // datas.
        adapter.addHeaderView(headView);
        swipe_target.setAdapter(adapter);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击查看
                DownLoadVideo dvs = CacheManageActivity.this.adapter.getItem(position);
                // Fetches the current stored record by lesson and vid, because the adapter's copy
                // may hold an out-of-date download state.
                DownLoadVideo dvsql = SqlUtil.getDownLoadVideoByVid(mCtx, mDaoSession, dvs.getLessonId(), dvs.getVid(), Setting.getInstance().getUserId());
                if(editStatusEnum == EditStatusEnum.NORMAL){//正常展示 下载模式

                    // Only a finished download goes to playback; any other state, including a
                    // missing record, starts or pauses the download.
                    if (CheckUtil.isNotEmpty(dvsql) && DownloadState.getTypeEnumByName(dvsql.getState()) == DownloadState.COMPLETED) {
                        checkAgreement(dvsql);
                    } else {
                        //原本下载状态
                        tostartOrPauseDownload(dvs); //开始下载
                    }
                }else{//编辑收藏
                    // In edit mode a tap only flips the row's selection and redraws; nothing is
                    // downloaded or played.
                    DownLoadVideo downLoadVideo =  datas.get(position);
                    downLoadVideo.setSelected(!downLoadVideo.getSelected());
                    datas.set(position,downLoadVideo) ;
                    CacheManageActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

        // Tells the adapter whether the list is moving; dragging and fling count as scrolling, and
        // idle ends it.
        swipe_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                        // 由于用户的操作，屏幕产生惯性滑动时为2
                        adapter.setScrolling(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        adapter.setScrolling(true);  //拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setScrolling(true);  //惯性
                        break;
                    default:
                        break;
                }
            }
        });

        // The screen always opens in normal mode, which also decides between the list and the
        // empty hint.
        initViewByStatus(EditStatusEnum.NORMAL);

        //1.获取课程详情
        getCourseDetail();

        // The study-progress upload service is started when the screen opens and again before each
        // play.
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
    }
    /**
     * Title view in the list header, filled with the first row's course name.
     */
    TextView item_title ;

    /**
     * Online, playback waits for the protocol check; offline, the marquee request and the play
     * request run at once, and each falls back to stored data when its request fails.
     */
    private void checkAgreement(DownLoadVideo downLoadVideo) {
        if (NetworkUtils.isConnected(mCtx))//有网进行协议判断
        {
            checkAgreementSign(downLoadVideo);
        } else {// 无网络情况
            // Both calls are asynchronous. The marquee found by this request may not be ready when
            // toNextPage builds the player intent.
            getHttpMarqueeData();
            toNextPage(downLoadVideo);
        }

    }
    /**
     * 协议判断
     */
    private void checkAgreementSign(DownLoadVideo dvsql) {

        // Without the course detail the protocol check cannot be built. Detail is requested again
        // and this tap ends here, so a later tap finds it loaded.
        if (CheckUtil.isEmpty(mCourseDetail)) {
            getCourseDetail();
            return;
        }
        long courseId = dvsql.getLessonId();
        // The callback is set before the check; toNextStep leads to playback, and the other
        // callbacks do nothing on this screen.
        ProtocolManager.setCallback(new ProtocolManager.ProtocolManageCallback() {
            @Override
            public void toNextStep(int liveId, VideoCourseBean videoCourseBean, YunduoLecture lesson, LiveFace liveFace) {
                //判断完信息，设置协议
                toNextPage(dvsql);
            }

            @Override
            public void alwaysExecute() {

            }

            @Override
            public void toShowPopupWindow() {

            }

            @Override
            public void toShowReplayPopupWindow() {

            }

            @Override
            public void gotoBuy(final BaseActivity context, String price, String isPublicBuy) {

            }

            @Override
            public void buyZero(final String courseId) {

            }
        });
        // Only toNextStep in the callback above leads on, to the validity request and playback.
        ProtocolManager.payOrderCheckHasProtocol(this, "1", "", String.valueOf(mCourseDetail.getOrderId()),
                5, courseId, mCourseDetail.getName(),
                String.valueOf(mCourseDetail.getComId()), mCourseDetail.getProductType(), mCourseDetail.getProductId());
    }

    /**
     * Reuses a single ConfirmDialog. The type picks the buttons: "0" opens the profile completion
     * page, "1" only offers confirm, and "2" opens settings to change the phone number.
     */
    public void showPerDialog(String content, String type, String perfectParam) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        // A second call while the dialog is open is ignored, so the content is not replaced while
        // it is being read.
        if (mConfirmDialog.isShowing()) {
            return;
        }
        String title = getString(R.string.shenhai_dialog_title);
        String leftText = getString(R.string.shenhai_dialog_left);
        String rightText = getString(R.string.shenhai_dialog_right);
        mConfirmDialog.setText(title, content);
        // For any other type the dialog shows only the title, content and styling below, with the
        // button setup from earlier calls left in place.
        if ("0".equals(type)) {
            //去完善资料
            mConfirmDialog.setLeftBtnText(leftText);
            mConfirmDialog.setRightBtnText(rightText);
            mConfirmDialog.setOnCancelClick(view -> mConfirmDialog.dismiss());
            mConfirmDialog.setOnclick(view -> {
                // Uses mCourseDetail, so the course detail must have loaded before type "0" is
                // shown.
                PerfectInfoActivity.startPerfectInfoActivity(mCtx, "1", perfectParam, "", String.valueOf(courseid),
                        mCourseDetail.getName(), "", 0);
                mConfirmDialog.dismiss();
            });
        } else if ("1".equals(type)) {
            mConfirmDialog.setRightBtnText("确定");
            mConfirmDialog.setOnlyOnclick(view -> mConfirmDialog.dismiss());
        } else if ("2".equals(type)) {
            //去设置页修改手机号
            mConfirmDialog.setLeftBtnText("暂不修改");
            mConfirmDialog.setRightBtnText("修改手机号");
            mConfirmDialog.setOnCancelClick(view -> mConfirmDialog.dismiss());
            mConfirmDialog.setOnclick(view -> {
                startActivity(new Intent(getContext(), SettingActivity.class));
                mConfirmDialog.dismiss();
            });
        }
        // The size and color arguments follow the dialog's own order; they are applied on every
        // show.
        mConfirmDialog.setTextSize(18.0F, 14.0F, 16.0F, 18.0F);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        mConfirmDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Configures the two video SDKs from the keys in Setting so that their download and playback
     * can work.
     */
    private void initDownloadConfig(){
        //初始化博利视M3U8的config配置文件
        CommonUtil.initBlVSConfig(YunApplation.context, Setting
                .getInstance().getBlvsSecretKey(), Setting.getInstance()
                .getBlvsPramsKey(), Setting.getInstance().getBlvsSdkScretStr());
        //初始化csspeed 下载
        CommonUtil.initCCConfig((YunApplation)getApplication(),Setting.getInstance().getCCUserId(),Setting.getInstance().getCCApiKey());
    }

    /**
     * Dialogs kept in fields: mExamDialog is the delete confirmation, and mConfirmDialog is reused
     * by showPerDialog.
     */
    ExamDialog mExamDialog;
    ConfirmDialog mConfirmDialog;

    private void tostartOrPauseDownload(final DownLoadVideo downLoadVideo) {
        if (!NetworkUtils.isConnected(mCtx)) {
            YDToastUtil.showToast(mCtx, R.string.network_unactive);
            return;
        } else if (NetworkUtils.isGSM(mCtx)) {  //如果是2G、3G网络的话，而且用户没有选停止提示，那么就弹出一个对话框让用户选择不在提示
            if (!YunApplation.downloadHint) {
                // As in startAll, the hint is marked shown before the user answers.
                YunApplation.downloadHint = true;
                new ExamDialog(mCtx).setGreenTitle(mCtx.getResources().getString(R.string.download_hint_title)).setContent(mCtx.getResources().getString(R.string.download_hint_content))
                        .setLeft("取消")
                        .setLeftClick(new ExamDialog.LeftClick() {
                            @Override
                            public void clickLeft(ExamDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRight("确定")
                        .setRightClick(new ExamDialog.RightClick() {
                            @Override
                            public void clickRight(ExamDialog dialog) {
                                dialog.dismiss();
                                List<DownLoadVideo> dvs = new ArrayList<DownLoadVideo>();
                                dvs.add(downLoadVideo);
                                downLoadPermissions(dvs);
                            }
                        })
                        .show();
                return;
            }
        }
        //不是二流量 查询 看课状态是否过期和判断看课次数是否用完
        List<DownLoadVideo> dvs = new ArrayList<DownLoadVideo>();
        dvs.add(downLoadVideo);
        downLoadPermissions(dvs);

    }

    /**
     * Asks the server whether the course is still valid and how many views remain for each lesson
     * in dvs, stores the answer, and then starts the downloads.
     */
    private void downLoadPermissions(final List<DownLoadVideo> dvs) {
        // An empty or null list sends no request.
        if (CheckUtil.isEmpty(dvs)) return;
        JsonArray jsonArray = new JsonArray();
        for (DownLoadVideo dv : dvs) {
            jsonArray.add(dv.getLessonId());
        }
        JsonObject jsonObject = BasicBean.newInstance(mCtx);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", courseid);
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        // The server answers per lesson, so every lesson id in dvs is sent in a single array.
        jsonObject.add("lessonIds", jsonArray);

        NetManager.postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(CacheManageActivity.this,false) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {

                YunduoApiResult<ValidateCourseValidityBean> baseResponse = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                });
                // Flag 0 means success; any other flag shows the server message and starts
                // nothing.
                if (baseResponse.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(baseResponse.getData())) {
                        ValidateCourseValidityBean validateCourseValidityBean = baseResponse.getData();
                        for (ValidateCourseValidityBean.LessonsBean lesson : validateCourseValidityBean.getLessons()) {
                            // Upsert keyed by user, course and lesson: an existing record is
                            // updated and a missing one is created with those keys.
                            DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, lesson.getLessonId());
                            if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                downLoadVideoPermission = new DownLoadVideoPermission();
                                downLoadVideoPermission.setCourseId(courseid);
                                downLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                downLoadVideoPermission.setLessonId(lesson.getLessonId());
                            }
                            downLoadVideoPermission.setResidueDegree(lesson.getResidueDegree());
                            downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                            // Stores the remaining view count and course status so that playback
                            // can check them offline later.
                            mDaoSession.insertOrReplace(downLoadVideoPermission);
                        }
                    }
                    // Downloads start even when the response has no data, because only the flag
                    // decides here.
                    toDownload(dvs);
                } else {
                    YDToastUtil.showStringToast(mCtx, baseResponse.getMsg());
                }

            }

            // On failure the base subscriber handles the error and nothing is downloaded.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });

    }

    /**
     * A single tapped video is started or paused on its own. Otherwise the service starts all
     * of its videos, not only those in dvs.
     */
    private void toDownload(List<DownLoadVideo> dvs) {
        // Nothing happens for an empty list.
        if (CheckUtil.isEmpty(dvs)) return;
        // Uses identity, not size: startAll passes datas itself, so a course with exactly one
        // cached video still takes the start-all branch. A one-item list made by
        // tostartOrPauseDownload toggles that video.
        if (dvs.size() == 1 && dvs != datas) {
            DownLoadVideo downLoadVideo = dvs.get(0);
            YunduoDownloadService.getInstance().startOrPauseDownload(downLoadVideo);
        } else {
            // Starts all of the service's videos, not only those listed in dvs.
            YunduoDownloadService.getInstance().startAllDownLoadVideo();
        }
    }

    /**
     * Checks validity for the single lesson online before playing. A failed request falls back to
     * the locally stored permission, so cached videos can still play offline.
     */
    private void toNextPage(final DownLoadVideo dvsql) {
        if (CheckUtil.isEmpty(dvsql)) return;

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(dvsql.getLessonId());
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", courseid);
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", jsonArray);
        NetManager.postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(CacheManageActivity.this,false) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {

                YunduoApiResult<ValidateCourseValidityBean> baseResponse = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                });
                if (baseResponse.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(baseResponse.getData())) {
                        ValidateCourseValidityBean validateCourseValidityBean = baseResponse.getData();
                        List<ValidateCourseValidityBean.LessonsBean> lessons = validateCourseValidityBean.getLessons();
                        // Optional study settings; copied into the permission only when present.
                        ValidateCourseValidityBean.VideoStudySet videoStudySet = validateCourseValidityBean.getVideoStudySet();
                        for (ValidateCourseValidityBean.LessonsBean lesson : lessons) {
                            DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, lesson.getLessonId());
                            if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                downLoadVideoPermission = new DownLoadVideoPermission();
                                downLoadVideoPermission.setCourseId(courseid);
                                downLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                downLoadVideoPermission.setLessonId(lesson.getLessonId());
                            }
                            // These columns are copied only when videoStudySet is present, so a
                            // missing set leaves earlier values in place.
                            if(CheckUtil.isNotEmpty(videoStudySet)) {
                                downLoadVideoPermission.setColumn1(videoStudySet.getColumn1());
                                downLoadVideoPermission.setColumn2(videoStudySet.getColumn2());
                                downLoadVideoPermission.setColumn3(videoStudySet.getColumn3());
                            }

                            downLoadVideoPermission.setResidueDegree(lesson.getResidueDegree());
                            downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                            mDaoSession.insertOrReplace(downLoadVideoPermission);

                            //只处理第一条，直接播放
                            toPlayPage(downLoadVideoPermission, dvsql);
                            // Only one lesson was requested, so the first result is the one to
                            // play. An empty lessons list plays nothing.
                            break;
                        }
                    }

                } else {
                    YDToastUtil.showStringToast(mCtx, baseResponse.getMsg());
                }

            }

            // The stored record may be missing; toPlayPage accepts null.
            @Override
            public void onError(Throwable e) {
                //请求失败时用本地记录的权限播放本地视频
                DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, dvsql.getLessonId());
                toPlayPage(downLoadVideoPermission, dvsql);
            }
        });

    }

    /**
     * Refuses playback when the stored permission shows the course expired or the views used up.
     * Otherwise it picks the player from the video's storage type and passes the resume position,
     * the play id, the study percentages and the marquee.
     */
    private void toPlayPage(DownLoadVideoPermission residueDegree, DownLoadVideo dv) {
        if (CheckUtil.isEmpty(dv)) return;
        //判断课程是否过期
        int result = CommonUtil.toCheackVideoPermission(residueDegree);
        // Result 1 is reported as an expired course and 2 as no views left; any other value plays.
        if (result == 1) {
            YDToastUtil.showStringToast(mCtx, "课程已过期");
            return;
        } else if (result == 2) {
            YDToastUtil.showStringToast(mCtx, "视频观看次数已用完");
            return;
        }
        // The marquee is taken from the first stored row; if the table is empty, the marqueeBean
        // already held is used.
        List<MarqueeBean> marqueeBeenLists = mDaoSession.getMarqueeBeanDao().loadAll();
        if (marqueeBeenLists != null && !marqueeBeenLists.isEmpty()) {
            marqueeBean = marqueeBeenLists.get(0);
        }
        if (marqueeBean != null) {
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
        // Resume point in seconds from the loaded lecture or from the last stored progress record,
        // or 0 if neither is found.
        int seekToPosition =  getSeekToPosition(dv.getLessonId());// 课程从SQL读取播放到什么位置，手机过期了情况下，默认从0开始
        // A new id for each call, so every play action is told apart when progress is submitted.
        long palyUUID = CommonUtil.toCreatePlayUUID();// 设置 该字段，唯一标示 一次播放的动作
        //记录学习率
        // Nothing saved yet plays (see toCheackVideoPermission), with no study percentages.
        if (residueDegree == null) {
            residueDegree = new DownLoadVideoPermission();
        }
        double studyCountpercent = residueDegree.getStudyCountPercentDouble();
        double studyFinishPercent = residueDegree.getStudyFinishPercentDouble();
        // Only the two storage types handled below launch a player; any other type starts nothing.
        switch (VideoStorageTypeEnum.getTypeEnumByName(dv.getStorageType())) {
            case VIDEO_STORAGE_TYPE_BLVS://博利视频  播放
                Intent intent = PolyvPlayerActivity.newIntent(this, BlvsPlayMode.landScape, dv.getVid(), dv.getBitrate(),
                        true, true,dv.getVideoName());
                intent.putExtra("classTypeId", dv.getCourseId()); // 课程id
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountpercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
                if (!TextUtils.isEmpty(jsonBean)) {
                    intent.putExtra("marqueeBean", jsonBean);
                }
                startActivity(intent);
                break;
            case VIDEO_STORAGE_TYPE_CC://CC序列号
                // Local CC playback: isLocalPlay tells the player to use the downloaded file.
                Intent videoCCIntent = new Intent(mCtx, SpeedIjkMediaPlayActivity.class);
                videoCCIntent.putExtra("videoId", dv.getVid());
                videoCCIntent.putExtra("isLocalPlay", true);
                videoCCIntent.putExtra("title", dv.getVideoName());
                videoCCIntent.putExtra("isLocalPlay", true);
                videoCCIntent.putExtra("classTypeId", dv.getCourseId()); // 课程id
                videoCCIntent.putExtra("lectureId", dv.getLessonId());
                videoCCIntent.putExtra("KEY_seekToPosition", seekToPosition);
                videoCCIntent.putExtra("KEY_palyUUID", palyUUID);
                if (!TextUtils.isEmpty(jsonBean)) {
                    videoCCIntent.putExtra("marqueeBean", jsonBean);
                }
                videoCCIntent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountpercent);
                videoCCIntent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
                startActivity(videoCCIntent);
                break;
        }
    }

    /**
     * Course detail from the server; the protocol check and the profile dialog need it, and it is
     * null until getCourseDetail succeeds.
     */
    CourseBean mCourseDetail;

    /**
     * Loads the course detail once on open and again when a protocol check finds it missing.
     * Unless the course is marked meet, the lecture list is loaded too.
     */
    private void getCourseDetail() {
        JsonObject jsonObject = BasicBean.newInstance(mCtx);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("classTypeId", courseid);
        // A user id of -1 is left out of the request.
        if (Setting.getInstance().getUserId() != -1)
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        NetManager.getApiData("course/queryCourseDetail", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(CacheManageActivity.this,false) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                YunduoApiResult<CourseBean> apiResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<CourseBean>>() {
                });
                if (apiResult.getFlag() == 0) {

                    mCourseDetail = apiResult.getData();
                    if (CheckUtil.isNotEmpty(mCourseDetail)) {
                        // Meet courses skip the video list, so getSeekToPosition then relies on
                        // stored progress only.
                        if (!mCourseDetail.isMeet()) {
                            queryVideo();
                        }
                    }
                }
            }

            // Errors are ignored; mCourseDetail stays as it was.
            @Override
            protected void onHandleError(Throwable throwable) {
            }
        });

    }

    /**
     * Fetches the course's chapters and lectures into video, which is used to look up lecture
     * study lengths by id.
     */
    private void queryVideo() {
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }
        //课程存在视频
        if (mCourseDetail.getVideoFlag() == 1 && mCourseDetail.getVideoFlag() == 1) {
            JsonObject jsonObject = BasicBean.newInstance(this);
            jsonObject.addProperty("token", Setting.getInstance().getToken());
            jsonObject.addProperty("classTypeId", mCourseDetail.getId());
            if (Setting.getInstance().getUserId() != -1) {
                jsonObject.addProperty("userId", Setting.getInstance().getUserId());
            }
            NetManager.getApiData("course/queryCourseVideoListNew", jsonObject, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                @Override
                protected void onHandleSuccess(Response<String> stringResponse) {
                    VideoListResult videoResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<VideoListResult<VideoCourseBean>>() {
                    });
                    // Replaces the list only on success; a failure keeps the previous or empty
                    // list.
                    if (videoResult.getFlag() == 0) {
                        video = videoResult.getData();
                    }

                }

                @Override
                protected void onHandleError(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Starts empty, so lookups return null until queryVideo succeeds.
     */
    List<VideoCourseBean> video = new ArrayList<VideoCourseBean>();

    /**
     * Linear search over every chapter's lectures for a matching id, returning the first match or
     * null.
     */
    private YunduoLecture getYunduoLectureByLeid(long lectureId) {
        if (CheckUtil.isEmpty(video)) {
            return null;
        }
        for (VideoCourseBean videoCourseBean : video) {
            List<YunduoLecture> lectures = videoCourseBean.getLectures();
            if (CheckUtil.isNotEmpty(lectures)) {
                for (YunduoLecture lecture : lectures) {
                    if (lecture.getId() == lectureId) {
                        return lecture;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Prefers the in-memory lecture length, which is already in seconds. Otherwise it reads the
     * last submitted progress record, whose length is in milliseconds.
     */
    private int getSeekToPosition(long lectureId) {
        int seekToPosition = 0;// 课程从SQL读取播放到什么位置，手机过期了情况下，默认从0开始
        YunduoLecture yunduoLecture = getYunduoLectureByLeid(lectureId);
        if (CheckUtil.isNotEmpty(yunduoLecture)) {
            seekToPosition = yunduoLecture.getStudyLength();
        } else {
            try {
                SubmitStudyProgressBean lastSubmitStudyProgressBean =
                        SqlUtil.getLastSubmitStudyProgressBeanByLectureId(mDaoSession,
                                Setting.getInstance().getUserId(),
                                lectureId);
                if (CheckUtil.isNotEmpty(lastSubmitStudyProgressBean)) {
                    // Milliseconds to seconds, e.g. 125000 becomes 125.
                    seekToPosition = (int) (lastSubmitStudyProgressBean.getStudyLength() / 1000);
                }
            } catch (Exception e) {
                //如果SDK中存在数据没有上传，可能会报错
            }
        }
        return seekToPosition;
    }

    /**
     * Loads the marquee from the server and keeps it as the single stored row. An empty result or
     * a failed request falls back to the stored row.
     */
    public void getHttpMarqueeData() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        // The user id is sent only when it is positive.
        if (Setting.getInstance().getUserId() > 0) {
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("company/marquee", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(final Response<String> stringResponse) {
                YunduoApiResult<MarqueeBean> result = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<MarqueeBean>>() {
                });
                if (result.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(result.getData())) {
                        marqueeBean = result.getData();
                        //先删除以前的数据
                        mDaoSession.getMarqueeBeanDao().deleteAll();
                        mDaoSession.getMarqueeBeanDao().insert(marqueeBean);
                    } else {
                        // A success with no data loads the stored row; a non-zero flag leaves
                        // marqueeBean unchanged.
                        getMarqueeDao();
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                // A network failure also falls back to the stored marquee.
                getMarqueeDao();
            }
        });
    }

    /**
     * Takes the first stored marquee; with none stored, marqueeBean keeps its current value.
     */
    private void getMarqueeDao() {
        List<MarqueeBean> marqueeBeenLists = mDaoSession.getMarqueeBeanDao().loadAll();
        if (marqueeBeenLists != null && !marqueeBeenLists.isEmpty()) {
            marqueeBean = marqueeBeenLists.get(0);
        }
    }

    /**
     * Sets the mode and switches the toolbar text and bottom bars to match. It then refreshes the
     * list or the empty hint. datas and adapter must be non-null.
     */
    private void initViewByStatus(final EditStatusEnum status) {
        editStatusEnum = status ;
        switch (editStatusEnum)
        {
            case NORMAL://非编辑
                toolbar_right.setText(R.string.option_edited);
                favorite_option_layout.setVisibility(View.GONE);
                download_option_layout.setVisibility(View.VISIBLE);
                // Normal mode always drops every selection, so rows picked during editing are not
                // kept.
                for(int k=0;k<datas.size();k++){
                    datas.get(k).setSelected(false);
                }
                adapter.setNewData(datas);
                break ;
            case EDITED://编辑
                toolbar_right.setText(R.string.option_complete);
                download_option_layout.setVisibility(View.GONE);
                favorite_option_layout.setVisibility(View.VISIBLE);
                // Each entry into edit mode resets the select-all button, so its first press
                // selects every row.
                initAllSelectView(true);
                break ;
        }
        // Runs for both modes, so the empty state is rechecked after each switch and after each
        // delete.
        initViewByData();
    }

    /**
     * Anything other than NORMAL, null included, maps to NORMAL.
     */
    private EditStatusEnum changeEditStatus(){
        if(editStatusEnum == EditStatusEnum.NORMAL){
            return EditStatusEnum.EDITED ;
        }else{
            return EditStatusEnum.NORMAL ;
        }
    }

    /**
     * Chooses between the list and the empty hint from the adapter's data, not from datas.
     */
    private void initViewByData(){

        if(CheckUtil.isNotEmpty(adapter)){
            adapter.notifyDataSetChanged();
            if(CheckUtil.isNotEmpty(adapter.getData())){
                toolbar_right.setVisibility(View.VISIBLE);
                swipe_target.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The header title comes from the first row, because all rows belong to the same
                // course.
                DownLoadVideo downLoadVideo = adapter.getItem(0) ;
                item_title.setText(downLoadVideo.getCourseName());
            }else{
                // With no rows, editing and the download bar are hidden along with the list.
                toolbar_right.setVisibility(View.GONE);
                swipe_target.setVisibility(View.GONE);
                download_option_layout.setVisibility(View.GONE);
                showEmptyHintView() ;
            }
        }
    }

    /**
     * Builds the fixed "no cached content" text as a span and shows the hint view.
     */
    private void showEmptyHintView(){
        SimplifySpanBuild emptyHintBuild = new SimplifySpanBuild() ;
        emptyHintBuild.append(new SpecialTextUnit("暂无缓存内容"));
        empty.setHintContent(emptyHintBuild.build());
        empty.setVisibility(View.VISIBLE);
    }



}
