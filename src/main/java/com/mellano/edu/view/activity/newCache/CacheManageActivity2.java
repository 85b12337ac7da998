/*
 * Manages the cached videos of one course: it lists the stored download records grouped under
 * their chapters, starts or stops downloads, deletes the rows picked in edit mode and plays a
 * completed video after a server validity check. On start, initView loads the stored records into
 * mVideoOld. Online, it then fetches the course detail and the chapter catalogue, rebuilds
 * mVideoNew from the catalogue and compares the two lists; if they differ, it offers an update.
 * Offline, or when a request fails, the chapters saved earlier are shown instead. EventBus events
 * refresh rows, record study progress and handle item clicks, all on the main thread, using the
 * shared fields mVideoOld, mVideoCourseBean, editStatusEnum and vMap.
 */
package com.mellano.edu.view.activity.newCache;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.activity.newCache.adapter.CacheMangeNewAdapter;
import com.mellano.edu.view.activity.newCache.listener.CacheOnCheckChangeListener;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.ProtocolManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.WeakAsyncTask;
import com.dravadex.yunduoketang.util.WeakReferenceHandler;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.DownLaodItemClickEventBus;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheManageActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * What field of the handler message marks the delayed second stop-all. starAll removes any
     * pending one, so a start made within the 200 ms delay is not stopped again.
     */
    static final int MSG_STOP_ALL = 100;

    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.favorite_chose_all)
    CheckBox favorite_chose_all;
    @BindView(R.id.favorite_delete)
    Button favorite_delete;
    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.download_all_stop)
    Button download_all_stop;
    @BindView(R.id.download_all_start)
    Button download_all_start;
    @BindView(R.id.download_option_layout)
    LinearLayout download_option_layout;
    @BindView(R.id.my_course_empty)
    EmptyHintView empty;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.yd_dl_tv_cache_manage_hint)
    TextView yd_dl_tv_cache_manage_hint;
    /**
     * Filled by the injection in createComponent. initView reads mDaoSession at once to load the
     * stored videos.
     */
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    EventBus eventBus;
    /**
     * Read from the "COURSE_ID" intent extra. It keys every database lookup and validity request
     * here.
     */
    long courseid;
    /**
     * Set only through initViewByStatus. Item clicks start downloads or play videos only while it
     * is NORMAL.
     */
    EditStatusEnum editStatusEnum;
    boolean allSelected = false;
    /**
     * Download records built in the background by convert2NewVideo from the server catalogue.
     * toCompareData and updateVideo compare it with mVideoOld.
     */
    public List<DownLoadVideo> mVideoNew;
    /**
     * Stored download records of this course, user and company. setData groups them by module id
     * into the displayed list, and delete and select-all work on this list.
     */
    List<DownLoadVideo> mVideoOld;
    /**
     * Chapters of the course, from the server catalogue or from the local table when
     * showLoadingVideo falls back to it. getYunduoLectureByLeid searches their lectures for study
     * progress.
     */
    List<VideoCourseBean> mVideoCourseBean = new ArrayList<>();
    PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private QaProgressDialog qaProgressDialog;
    /**
     * JSON of the current marquee. toPlayPage writes it only when a marquee is loaded, so an
     * earlier value stays otherwise.
     */
    private String jsonBean;
    /**
     * Lesson id to adapter position. onEventDownloadStateEvent uses it to redraw one row instead
     * of the whole list.
     */
    Map<Long, Integer> vMap = new HashMap<>();
    private CacheMangeNewAdapter courseDownLoadAdapter;
    /**
     * Course detail from the last successful request. Null until then, and checkAgreementSign will
     * not go on while it is empty.
     */
    CourseBean mCourseDetail;
    ExamDialog mExamDialog;
    /**
     * Records where the row of a lesson sits. A later call for the same lesson id overwrites the
     * earlier position.
     */
    public void addPostion(Long lessonId, int postion) {
        vMap.put(lessonId, postion);
    }

    /**
     * Returns -1 for a lesson that was never registered, which callers treat as "no row to
     * refresh".
     */
    private int getPostion(Long lessonId) {
        Integer integer = vMap.get(lessonId);
        if (CheckUtil.isEmpty(integer)) {
            return -1;
        } else {
            return integer.intValue();
        }
    }

    /**
     * Flag 1000 reloads the stored records and rebuilds the grouped list. Nothing happens before
     * the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent event) {
        if (event.getFlag() == 1000) {
            if (CheckUtil.isNotEmpty(courseDownLoadAdapter)) {
                // Reloaded first, because setData builds the groups from mVideoOld and would
                // otherwise show stale rows.
                mVideoOld = SqlUtil.getCourseVideoListByKey(mDaoSession, courseid, Setting.getInstance().getUserId(),
                        Setting.getInstance().getCompanyId());
                courseDownLoadAdapter.setNewData(setData(mVideoCourseBean));
                courseDownLoadAdapter.notifyDataSetChanged();
                initViewByData();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubmitStudyEvent(SubmitStudyEvent event) {
        YunduoLecture yunduoLecture = getYunduoLectureByLeid(event.getLectureId());
        if (CheckUtil.isNotEmpty(yunduoLecture)) {
            // The event length is in milliseconds but the lecture keeps seconds, so 125000 ms is
            // stored as 125. getSeekToPosition later returns that value.
            yunduoLecture.setStudyLength((int) (event.getStudyLength() / 1000));
        }
        // As for online plays, the progress is queued (isSync 0) for the upload service.
        if (event.getDuration() > 0 && event.getStudyLength() > 0) {
            SubmitStudyProgressBean sspb = new SubmitStudyProgressBean();
            sspb.setClassTypeId(event.getClassTypeId());
            sspb.setLectureId(event.getLectureId());
            sspb.setStudyLength(event.getStudyLength());
            sspb.setTotalMills(event.getDuration());
            sspb.setActualTime(event.getActualTime());
            sspb.setUserId(Setting.getInstance().getUserId());
            sspb.setPalyUUID(event.getPlayUUID());
            sspb.setIsSync(0);
            mDaoSession.getSubmitStudyProgressBeanDao().insert(sspb);
            YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
        }
    }

    /**
     * 下载列表点击事件
     *
     * @param b
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadItemClickEvent(DownLaodItemClickEventBus b) {
        // Only flag 1 events are clicks handled here.
        if (b.getFlag() == 1) {
            if (CheckUtil.isNotEmpty(b.getDownLoadVideo())) {
                DownLoadVideo downLoadVideo = b.getDownLoadVideo();
                // The stored record is looked up again by lesson, vid and user so the decision
                // uses the saved state, not the copy carried by the event.
                DownLoadVideo dvsql = SqlUtil.getDownLoadVideoByVid(mCtx, mDaoSession, downLoadVideo.getLessonId(), downLoadVideo.getVid(),
                        Setting.getInstance().getUserId());
                if (editStatusEnum == EditStatusEnum.NORMAL) {
                    // A completed download goes to playback. Anything else with a stored record
                    // is passed to start or pause. Clicks are handled only in NORMAL mode.
                    if (CheckUtil.isNotEmpty(dvsql) && dvsql.getState().equals(DownloadState.COMPLETED.getName())) {
                        checkAgreement(dvsql);
                    } else if (CheckUtil.isNotEmpty(dvsql)) {
                        tostartOrPauseDownload(dvsql);
                        // Redraws the list 100 ms later so the row shows the state the download
                        // service has set by then.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                updateListView();
                            }
                        }, 100);

                    }
                }
            }
        }
    }

    /**
     * Online, the agreement check runs first and leads to playback. Offline, the stored marquee is
     * loaded, the marquee is requested and playback validation starts at once without the
     * agreement check.
     */
    private void checkAgreement(DownLoadVideo dvsql) {
        if (NetworkUtils.isConnected(mCtx)) {
            checkAgreementSign(dvsql);
        } else {
            // The stored marquee is loaded before the request, so one is at hand even if the
            // request fails or answers late.
            getMarqueeDao();
            getHttpMarqueeData();
            toNextPage(dvsql);
        }
    }

    /**
     * Redraws every row without rebuilding the grouped data.
     */
    private void updateListView() {
        this.courseDownLoadAdapter.notifyDataSetChanged();
        this.swipe_target.invalidate();

    }

    private void checkAgreementSign(DownLoadVideo dvsql) {
        // Without the detail this click ends here; the fetch runs the list loading path, not
        // playback.
        if (CheckUtil.isEmpty(mCourseDetail)) {
            getCourseDetail();
            return;
        }
        long studyid = dvsql.getLessonId();
        // Two callbacks, toNextStep and alwaysExecute, lead to the same validation and playback.
        // The buying and popup callbacks do nothing on this screen.
        ProtocolManager.setCallback(new ProtocolManager.ProtocolManageCallback() {
            @Override
            public void toNextStep(int payWay, com.dravadex.yunduoketang.net.response.bean.VideoCourseBean videoCourseBean,
                    YunduoLecture yunduoLecture, LiveFace liveFace) {
                toNextPage(dvsql);
            }

            @Override
            public void alwaysExecute() {
                toNextPage(dvsql);
            }

            @Override
            public void gotoBuy(BaseActivity ctx, String title, String url) {

            }

            @Override
            public void toShowPopupWindow() {

            }

            @Override
            public void toShowReplayPopupWindow() {

            }

            @Override
            public void buyZero(String productID) {

            }
        });
        // Reads mCourseDetail, loaded above when missing. The offline path in checkAgreement does
        // not reach here.
        ProtocolManager.payOrderCheckHasProtocol(this, "1", "", String.valueOf(mCourseDetail.getOrderId()),
                5, studyid, mCourseDetail.getName(),
                String.valueOf(mCourseDetail.getComId()), mCourseDetail.getProductType(), mCourseDetail.getProductId());

    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    /**
     * Switches between NORMAL and EDITED and updates the toolbar and the bottom bars to match.
     */
    @OnClick(R.id.toolbar_right)
    void option() {
        EditStatusEnum statusEnum = changeEditStatus();
        initViewByStatus(statusEnum);
    }

    /**
     * Only stores the flag; EDITED mode sets it to true.
     */
    private void initAllSelectView(boolean isSelected) {
        allSelected = isSelected;
    }

    @OnClick(R.id.favorite_delete)
    void delete() {
        // An empty selection only shows a toast and opens no dialog.
        if (!hasSelected()) {
            YDToastUtil.showMessage(mCtx, "请选择要删除的内容", 1);
            return;
        }
        mExamDialog = new ExamDialog(this).setGreenTitle("删除所选内容").setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消", Color.parseColor("#00b7ee")).setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog examDialog) {
                        examDialog.dismiss();
                    }
                }).setRightWithColor("确定", Color.parseColor("#00b7ee")).setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog examDialog) {
                        examDialog.dismiss();
                        if (CheckUtil.isNotEmpty(mVideoOld)) {
                            List<DownLoadVideo> nList = new ArrayList<>();
                            List<DownLoadVideo> delList = new ArrayList<>();
                            // Splits the stored records into kept and picked ones. Only the picked
                            // ones go to the service for deletion, and the kept ones become the
                            // new mVideoOld.
                            for (int i = 0; i < mVideoOld.size(); i++) {
                                if (!mVideoOld.get(i).getSelected()) {
                                    nList.add(mVideoOld.get(i));
                                } else {
                                    delList.add(mVideoOld.get(i));
                                }
                            }
                            YunduoDownloadService.getInstance().deleteDownLoadVideoList(delList);
                            mVideoOld = nList;
                            // setData clears every selection and collapses the groups, so
                            // expandAll follows and the delete button is reset to its disabled
                            // state.
                            courseDownLoadAdapter.setNewData(setData(mVideoCourseBean));
                            courseDownLoadAdapter.expandAll();
                            favorite_chose_all.setChecked(false);
                            favorite_delete.setEnabled(false);
                            favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                            favorite_delete.setText("删除");
                            initViewByData();
                        }
                        // Runs even when there were no stored records, so confirming always leaves
                        // edit mode.
                        initViewByStatus(EditStatusEnum.NORMAL);
                    }
                });
        mExamDialog.show();
    }

    /**
     * True as soon as one stored record is selected; false for an empty list.
     */
    private boolean hasSelected() {
        for (DownLoadVideo vd : mVideoOld) {
            if (vd.getSelected()) return true;
        }
        return false;
    }

    /**
     * Stops all downloads now and again 200 ms later through the handler. removeMessages keeps at
     * most one delayed stop pending.
     */
    @OnClick(R.id.download_all_stop)
    void stopAll() {
        YunduoDownloadService.getInstance().stopAllDownLoadVideo();
        wHandler.removeMessages(MSG_STOP_ALL);
        wHandler.sendEmptyMessageDelayed(MSG_STOP_ALL, 200);
        courseDownLoadAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.download_all_start)
    void startAll() {
        starAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manage);
        ButterKnife.bind(this);
        initView();


    }

    /**
     * Handler for the delayed stop-all. It is created with this activity as its reference, and
     * MSG_STOP_ALL is the only message it handles.
     */
    WeakReferenceHandler wHandler = new WeakReferenceHandler(this) {
        @Override
        protected void handleMessage(Message msg, Object ref) {
            switch (msg.what) {
                case MSG_STOP_ALL:
                    YunduoDownloadService.getInstance().stopAllDownLoadVideo();
                    break;
            }
        }
    };

    /**
     * Starts every stored download after the server validity check. Offline it only shows a toast.
     */
    private void starAll() {
        // Cancels a pending delayed stop so it cannot halt the downloads started here.
        wHandler.removeMessages(MSG_STOP_ALL);
        if (!NetworkUtils.isConnected(mCtx)) {
            YDToastUtil.showToast(mCtx, R.string.network_unactive);
            return;
        }

        // On a mobile network the hint is shown once: the global flag is set before the dialog
        // opens, so later starts skip it even if this one is cancelled.
        if (NetworkUtils.isGSM(mCtx) && !YunApplation.downloadHint) {
            YunApplation.downloadHint = true;
            ExamDialog dialog = new ExamDialog(mCtx);
            dialog.setGreenTitle(mCtx.getResources().getString(R.string.download_hint_title))
                    .setContent(mCtx.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                @Override
                public void clickLeft(ExamDialog examDialog) {
                    examDialog.dismiss();
                }
            }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                @Override
                public void clickRight(ExamDialog examDialog) {
                    examDialog.dismiss();
                    downLoadPermissions(mVideoOld, 1);
                }
            }).show();
        } else {
            downLoadPermissions(mVideoOld, 1);
        }
    }

    /**
     * Unregisters from the bus and closes the progress dialog so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (CheckUtil.isNotEmpty(eventBus)) {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
        if (qaProgressDialog != null) {
            qaProgressDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    /**
     * Builds the screen and starts the data load. mVideoOld must be loaded before
     * initViewByStatus, which clears the selection of every stored record.
     */
    private void initView() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        courseid = BundleUtil.getLongFormBundle(getIntent().getExtras(), "COURSE_ID");
        mTitle.setText(R.string.cache_manage);
        mTitle.setTextSize(18f);
        toolbar_right.setTextSize(14f);
        //navigationBar
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setPadding(15, 0, 0, 0);
        mBack.setCompoundDrawables(drawable, null, null, null);
        favorite_chose_all.setBackgroundResource(R.drawable.yddl_chebox);
        initDownloadConfig();
        //字体样式
        TextViewUtils.setTextStyle(download_all_stop, 1);
        TextViewUtils.setTextStyle(download_all_start, 1);
        TextViewUtils.setTextStyle(favorite_chose_all, 1);
        TextViewUtils.setTextStyle(favorite_delete, 1);
        TextViewUtils.setTextStyle(mTitle, 1);
        TextViewUtils.setTextStyle(yd_dl_confirm_dialog_cancel, 1);
        //阴影效果
        ShadowDrawable.setShadowDrawable(favorite_option_layout, Color.parseColor("#ffffff"), 0,
                Color.parseColor("#26858689"), 4, 3, -5);
        ShadowDrawable.setShadowDrawable(download_option_layout, Color.parseColor("#ffffff"), 0,
                Color.parseColor("#26858689"), 4, 3, -5);
        //事件绑定
        favorite_chose_all.setOnClickListener(this);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        // The stored records are what the list shows, whatever the network state.
        mVideoOld = SqlUtil.getCourseVideoListByKey(mDaoSession, courseid, Setting.getInstance().getUserId(),
                Setting.getInstance().getCompanyId());
        courseDownLoadAdapter = new CacheMangeNewAdapter(CacheManageActivity2.this, null, downloadSQLiteHelper);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // No item animator runs, so the frequent notifyItemChanged calls from download progress
        // redraw rows in place.
        swipe_target.setItemAnimator(null);
        swipe_target.setItemViewCacheSize(100);

        courseDownLoadAdapter.setHasStableIds(true);
        // Every checkbox change goes through calculate, which keeps the delete count and the
        // select-all box in step.
        courseDownLoadAdapter.setOnCheckChangeListener(new CacheOnCheckChangeListener(swipe_target, courseDownLoadAdapter) {
            @Override
            public void onCalculateChanged(MultiItemEntity entity) {
                calculate();
            }
        });
        swipe_target.setAdapter(courseDownLoadAdapter);
        initViewByStatus(EditStatusEnum.NORMAL);
        qaProgressDialog = new QaProgressDialog(CacheManageActivity2.this, "加载中");
        qaProgressDialog.setCancelable(true);
        qaProgressDialog.show();
        // Online, the course detail decides what is shown next; offline, the saved chapters are
        // shown straight away.
        if (NetworkUtils.isConnected(this)) {
            getCourseDetail();
        } else {
            showLoadingVideo();
        }
        initDownloadHintView();
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
    }

    /**
     * 点击后计算处理逻辑
     */
    private void calculate() {
        courseDownLoadAdapter.clickBoxIsShowFlag = 1;
        totalCheckedCount = 0;
        totalFoldingCount = 0;
        int groupSize = 0;
        if (CheckUtil.isNotEmpty(courseDownLoadAdapter.getData())) {
            for (MultiItemEntity t : courseDownLoadAdapter.getData()) {
                if (t.getItemType() == 1) {
                    DownLoadVideo dv = (DownLoadVideo) t;
                    if (dv.getSelected()) {
                        totalCheckedCount++;
                    }
                } else {
                    VideoCourseBean vc = (VideoCourseBean) t;
                    // A collapsed chapter's videos are not in the flat adapter data, so their
                    // selections are counted through its sub items.
                    if (!vc.isExpanded()) {
                        for (DownLoadVideo v : vc.getSubItems()) {
                            if (v.getSelected()) {
                                totalFoldingCount++;
                            }
                        }
                    }
                    groupSize++;
                }

            }
        }

        if (totalCheckedCount == 0 && totalFoldingCount == 0) {
            favorite_delete.setEnabled(false);
            favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
            favorite_delete.setText("删除");
        } else {
            favorite_delete.setEnabled(true);
            favorite_delete.setTextColor(CommonUtil.getColor(R.color.red));
            favorite_delete.setText("删除(" + (totalCheckedCount + totalFoldingCount) + ")");
        }
        int count = totalCheckedCount + totalFoldingCount;
        if (favorite_chose_all.isChecked()) {
            // Clears select-all when nothing is picked or when some visible video is not picked.
            // With 2 expanded chapters holding 3 videos the data has 5 rows, so select-all needs 3
            // + 2 = 5.
            if (count == 0 || totalCheckedCount + groupSize != courseDownLoadAdapter.getData().size()) {
                favorite_chose_all.setChecked(false);
            }
        }
        if (totalCheckedCount != 0) {
            // Sets select-all again once every visible video is selected, for example the third of
            // 3 videos under 2 open chapters.
            if (!favorite_chose_all.isChecked() && (totalCheckedCount + groupSize == courseDownLoadAdapter.getData().size())) {
                favorite_chose_all.setChecked(true);
            }
        }


    }

    /**
     * Sets up both video SDKs with keys from the settings before any download or playback starts.
     */
    private void initDownloadConfig() {
        CommonUtil.initBlVSConfig(YunApplation.context, Setting.getInstance().getBlvsSecretKey(), Setting.getInstance().getBlvsPramsKey(), Setting.getInstance().getBlvsSdkScretStr());
        CommonUtil.initCCConfig((YunApplation) getApplication(), Setting.getInstance().getCCUserId(), Setting.getInstance().getCCApiKey());
    }

    /**
     * 开始下载
     *
     * @param dvs
     */
    public void tostartOrPauseDownload(DownLoadVideo dvs) {
        if (!NetworkUtils.isConnected(mCtx)) {
            YDToastUtil.showToast(mCtx, R.string.network_unactive);
            return;
        }
        List<DownLoadVideo> vList = new ArrayList<>();
        vList.add(dvs);
        if (NetworkUtils.isGSM(mCtx) && !YunApplation.downloadHint) {
            YunApplation.downloadHint = true;
            ExamDialog dialog = new ExamDialog(mCtx);
            dialog.setGreenTitle(mCtx.getResources().getString(R.string.download_hint_title))
                    .setContent(mCtx.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                @Override
                public void clickLeft(ExamDialog examDialog) {
                    examDialog.dismiss();

                }
            }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                @Override
                public void clickRight(ExamDialog examDialog) {
                    examDialog.dismiss();
                    downLoadPermissions(vList, 2);
                }
            }).show();
        } else {
            downLoadPermissions(vList, 2);
        }

    }

    /**
     * 暂停下载
     *
     * @param dv
     */
    public void PauseDownload(DownLoadVideo dv) {
        YunduoDownloadService.getInstance().pauseDownload(dv);
    }

    /**
     * 下载权限
     *
     * @param dvs
     */
    private void downLoadPermissions(List<DownLoadVideo> dvs, int type) {
        if (CheckUtil.isEmpty(dvs)) return;
        JsonArray lessonIds = new JsonArray();
        for (DownLoadVideo dv : dvs) {
            lessonIds.add(dv.getLessonId());
        }
        JsonObject params = BasicBean.newInstance(mCtx);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("courseId", courseid);
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.add("lessonIds", lessonIds);
        NetManager.postApiDataNoCache("course/validateCourseValidity", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> httpResponse) {
                        YunduoApiResult<ValidateCourseValidityBean> lessonpermissionList = JsonUtil.json2Bean(httpResponse.body(),
                                new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                                });
                        // Flag 0 means success; any other flag only shows the server message and
                        // starts nothing.
                        if (lessonpermissionList.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(lessonpermissionList.getData())) {
                                ValidateCourseValidityBean validateCourseValidityBean = lessonpermissionList.getData();
                                List<ValidateCourseValidityBean.LessonsBean> lessonPermissions = validateCourseValidityBean.getLessons();
                                for (ValidateCourseValidityBean.LessonsBean mLessonPermissions : lessonPermissions) {
                                    DownLoadVideoPermission downLoadVideoPermission =
                                            SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, mLessonPermissions.getLessonId());
                                    // There is one permission row per user, course and lesson: an
                                    // existing row is updated, otherwise a new one is keyed by
                                    // those three.
                                    if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                        downLoadVideoPermission = new DownLoadVideoPermission();
                                        downLoadVideoPermission.setCourseId(courseid);
                                        downLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                        downLoadVideoPermission.setLessonId(mLessonPermissions.getLessonId());
                                    }
                                    downLoadVideoPermission.setResidueDegree(mLessonPermissions.getResidueDegree());
                                    downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                                    mDaoSession.insertOrReplace(downLoadVideoPermission);
                                }

                            }
                            // Runs on every flag 0 reply, even when no lesson data came back.
                            toDownload(dvs, type);
                        } else {
                            YDToastUtil.showStringToast(mCtx, lessonpermissionList.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 去下载
     * 1全部
     * 2单个
     *
     * @param dv
     * @param type
     */
    private void toDownload(List<DownLoadVideo> dv, int type) {
        if (CheckUtil.isEmpty(dv)) return;
        //全部下载
        if (type == 1) {
            YunduoDownloadService.getInstance().startAllDownLoadVideo();
        }

        //单个下载
        if (type == 2) {
            if (dv.size() == 1) {
                DownLoadVideo dvs = dv.get(0);
                YunduoDownloadService.getInstance().startOrPauseDownload(dvs);
            } else {
                YunduoDownloadService.getInstance().startAllDownLoadVideo();
            }
        }

    }

    /**
     * Checks the validity of one lesson on the server, saves the result and then opens the player.
     * A null record does nothing.
     */
    private void toNextPage(DownLoadVideo dv) {
        if (CheckUtil.isEmpty(dv)) return;
        //去播放
        JsonArray lessonIds = new JsonArray();
        lessonIds.add(dv.getLessonId());
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("courseId", courseid);
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.add("lessonIds", lessonIds);
        NetManager.postApiDataNoCache("course/validateCourseValidity", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> httpResponse) {
                        YunduoApiResult<ValidateCourseValidityBean> lessonpermissionList = JsonUtil.json2Bean(httpResponse.body(),
                                new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                                });
                        if (lessonpermissionList.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(lessonpermissionList.getData())) {
                                ValidateCourseValidityBean validateCourseValidityBean = lessonpermissionList.getData();
                                List<ValidateCourseValidityBean.LessonsBean> lessonPermissions = validateCourseValidityBean.getLessons();
                                for (ValidateCourseValidityBean.LessonsBean mLessonPermissions : lessonPermissions) {
                                    DownLoadVideoPermission downLoadVideoPermission =
                                            SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, mLessonPermissions.getLessonId());
                                    if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                        downLoadVideoPermission = new DownLoadVideoPermission();
                                        downLoadVideoPermission.setCourseId(courseid);
                                        downLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                        downLoadVideoPermission.setLessonId(mLessonPermissions.getLessonId());
                                    }
                                    downLoadVideoPermission.setResidueDegree(mLessonPermissions.getResidueDegree());
                                    downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                                    mDaoSession.insertOrReplace(downLoadVideoPermission);
                                    // Only the first lesson in the reply is used; the request
                                    // names one lesson, and break stops after it.
                                    toPlayPage(downLoadVideoPermission, dv);
                                    break;
                                }
                            }
                        } else {
                            YDToastUtil.showStringToast(mCtx, lessonpermissionList.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the request fails, for example offline, the permission saved earlier
                        // (possibly null) decides whether playback is allowed.
                        DownLoadVideoPermission downLoadVideoPermission =
                                SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), courseid, dv.getLessonId());
                        toPlayPage(downLoadVideoPermission, dv);
                    }
                });
    }

    /**
     * 下载完成，去播放页面
     *
     * @param downLoadVideoPermission
     * @param dv
     */
    private void toPlayPage(DownLoadVideoPermission downLoadVideoPermission, DownLoadVideo dv) {
        if (CheckUtil.isEmpty(dv)) return;
        // Code 1 means the course has expired and code 2 means the view count is used up; both
        // show a toast and stop.
        int code = CommonUtil.toCheackVideoPermission(downLoadVideoPermission);
        if (code == 1) {
            YDToastUtil.showStringToast(CacheManageActivity2.this, "课程已过期");
            return;
        } else if (code == 2) {
            YDToastUtil.showStringToast(CacheManageActivity2.this, "视频观看次数已用完");
            return;
        }

        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
        int seekToPosition = 0;
        // Resumes from the saved study length; any failure in the lookup leaves 0, the start.
        try {
            seekToPosition = getSeekToPosition(dv.getLessonId());
        } catch (Exception e) {

        }
        // A new play id each time, passed to the player with the start position.
        long palyUUID = CommonUtil.toCreatePlayUUID();
        if (marqueeBean != null) {
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }
        Intent intent = null;
        VideoStorageTypeEnum typeEnumByName = VideoStorageTypeEnum.getTypeEnumByName(dv.getStorageType());
        // Nothing saved yet plays (see toCheackVideoPermission), with no study percentages.
        if (downLoadVideoPermission == null) {
            downLoadVideoPermission = new DownLoadVideoPermission();
        }
        double studyCountPercent = downLoadVideoPermission.getStudyCountPercentDouble();
        double studyFinishPercent = downLoadVideoPermission.getStudyFinishPercentDouble();

        // BLVS videos open PolyvPlayerActivity with the extras below. CC videos go through
        // IjkHelper, which receives the permission and marquee JSON itself.
        switch (typeEnumByName) {
            case VIDEO_STORAGE_TYPE_BLVS:
                intent = PolyvPlayerActivity.newIntent(CacheManageActivity2.this,
                        BlvsPlayMode.landScape, dv.getVid(), dv.getBitrate(), true, true, dv.getVideoName());

                intent.putExtra("classTypeId", dv.getCourseId());
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
                if (!TextUtils.isEmpty(jsonBean))
                    intent.putExtra("marqueeBean", jsonBean);
                startActivity(intent);
                break;
            case VIDEO_STORAGE_TYPE_CC:
                IjkHelper.toIjkPlay(this, downLoadVideoPermission, dv, seekToPosition, jsonBean);
                break;
        }

    }

    /**
     * 课程详情
     */
    private void getCourseDetail() {
        JsonObject params = BasicBean.newInstance(mCtx);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("classTypeId", courseid);
        // The user id is sent only when it is not -1.
        if (Setting.getInstance().getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("course/queryCourseDetail", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> httpResponse) {
                        YunduoApiResult<CourseBean> apiResult = JsonUtil.json2Bean(httpResponse.body(),
                                new TypeToken<YunduoApiResult<CourseBean>>() {
                                });//解析结果类
                        if (apiResult.getFlag() == 0) {
                            //课程详情
                            mCourseDetail = apiResult.getData();
                            // A bought course (buy flag 1) that is not isMeet loads the catalogue.
                            // A missing detail falls back to the saved chapters. Any other detail
                            // removes the downloads.
                            if (CheckUtil.isNotEmpty(mCourseDetail) && !mCourseDetail.isMeet() && mCourseDetail.getBuyFlag() == 1) {
                                //请求视频目录
                                queryVideo();
                            } else if (CheckUtil.isEmpty(mCourseDetail)) {
                                showLoadingVideo();
                            } else {
                                deleteDownloadView();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        showLoadingVideo();
                    }
                });
    }

    /**
     * Deletes every download record of the course through the service and tells the user the data
     * is being updated.
     */
    private void deleteDownloadView() {
        qaProgressDialog.dismiss();
        courseDownLoadAdapter.setIsBug(false);
        YunduoDownloadService.getInstance().deleteDownLoadVideoList(SqlUtil.getDownLoadVideoListWithCourseId(mDaoSession, mCourseDetail.getId()));
        ExamDialog dialog = new ExamDialog(mCtx);
        dialog.setContent("当前课程已异动，正在更新数据")
                .setSingleButtonTilte("确定")
                .show();

    }

    /**
     * 获取视频目录
     */
    private void queryVideo() {
        if (!CheckUtil.isEmpty(mCourseDetail) && mCourseDetail.getVideoFlag() == 1 && mCourseDetail.getVideoFlag() == 1) {
            JsonObject params = BasicBean.newInstance(this);
            params.addProperty("token", Setting.getInstance().getToken());
            params.addProperty("classTypeId", mCourseDetail.getId());
            if (Setting.getInstance().getUserId() != -1) {
                params.addProperty("userId", Setting.getInstance().getUserId());
            }
            NetManager.getApiData("course/queryCourseVideoListNew", params, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>(this) {
                        @Override
                        protected void onHandleError(Throwable throwable) {
                            showLoadingVideo();
                        }

                        @Override
                        protected void onHandleSuccess(Response<String> httpResponse) {
                            VideoListResult<VideoCourseBean> apiResult = JsonUtil.json2Bean(httpResponse.body(),
                                    new TypeToken<VideoListResult<VideoCourseBean>>() {
                                    });//解析结果类
                            if (apiResult.getFlag() == 0) {
                                mVideoCourseBean = apiResult.getData();
                                // Turns the fetched chapters into download records for
                                // compatibleData to match by lesson id.
                                List<DownLoadVideo> downLoadVideoByVCB2 = CommonUtil.getDownLoadVideoByVCB2(mCourseDetail, mVideoCourseBean, CacheManageActivity2.this);
                                // With no stored records nothing needs backfilling, so only the
                                // comparison step runs.
                                if (CheckUtil.isNotEmpty(mVideoOld)) {
                                    compatibleData(downLoadVideoByVCB2);
                                } else {
                                    handleCourseBean(mVideoCourseBean);
                                }
                                // Runs at once on the main thread, while the comparison started
                                // above is still running in the background.
                                resetCourseBean();
                            }


                        }
                    });
        }
    }

    /**
     * Builds mVideoNew from the chapters on a background thread, then compares it on the main
     * thread. An empty list only closes the progress dialog.
     */
    private void handleCourseBean(final List<VideoCourseBean> list) {
        if (list.size() == 0) {
            qaProgressDialog.dismiss();
            return;
        }
        // The callbacks receive the activity as their target and write to it through that
        // reference.
        WeakAsyncTask<List<VideoCourseBean>, Void, Void, CacheManageActivity2> weakAsyncTask = new WeakAsyncTask<List<VideoCourseBean>, Void, Void, CacheManageActivity2>(this) {
            @Override
            protected void handlePostExecute(CacheManageActivity2 targetActivity, Void result) {
                targetActivity.toCompareData();
            }

            @Override
            protected Void handleBackground(CacheManageActivity2 target, List<VideoCourseBean>... args) {
                for (List<VideoCourseBean> params : args) {
                    if (CheckUtil.isNotEmpty(args)) {
                        target.mVideoNew = target.convert2NewVideo(params);
                    }
                }
                return null;
            }
        };
        weakAsyncTask.execute(list);
    }

    /**
     * Replaces the stored chapters of this course and user: each chapter is stamped with them and
     * all are inserted in one transaction.
     */
    private void resetCourseBean() {
        // Old rows are deleted first, so chapters the server no longer lists do not stay stored.
        mDaoSession.getVideoCourseBeanDao().deleteInTx(SqlUtil.getVideCourseBean(mDaoSession, Setting.getInstance().getUserId(), courseid));
        for (VideoCourseBean courseBean : mVideoCourseBean) {
            courseBean.setCourseId(courseid);
            courseBean.setUserId(Setting.getInstance().getUserId());
        }
        mDaoSession.getVideoCourseBeanDao().insertOrReplaceInTx(mVideoCourseBean);
    }

    /**
     * Shows the saved chapters when every old record is present in the new list; otherwise it asks
     * whether to update.
     */
    private void toCompareData() {
        if (mVideoOld != null && mVideoNew != null && isEqualsVideo(mVideoOld, mVideoNew)) {
            showLoadingVideo();
        } else {
            showUpdateDialog();
        }
    }

    /**
     * Fills in chapter data missing from old stored records, taken from the fetched records with
     * the same lesson id, and saves them. An empty fetched list only closes the progress dialog.
     */
    private void compatibleData(List<DownLoadVideo> downLoadVideos) {
        if (CheckUtil.isNotEmpty(downLoadVideos)) {
            for (int i = 0; i < downLoadVideos.size(); i++) {
                DownLoadVideo downloadNew = downLoadVideos.get(i);
                for (int j = 0; j < mVideoOld.size(); j++) {
                    DownLoadVideo downloadOld = mVideoOld.get(j);
                    if (downloadNew.getLessonId().equals(downloadOld.getLessonId())) {
                        // A record counts as incomplete when its chapter id or chapter update time
                        // is 0, or its chapter name, file type or sort is empty.
                        if (downloadOld.getChapterID() == 0 || downloadOld.getChapterUpdateTime() == 0 || CheckUtil.isEmpty(downloadOld.getChapterName())
                                || CheckUtil.isEmpty(downloadOld.getFileType()) || CheckUtil.isEmpty(downloadOld.getSort())) {
                            downloadOld.setModuleId(downloadNew.getModuleId());
                            downloadOld.setChapterName(downloadNew.getChapterName());
                            downloadOld.setChapterUpdateTime(downloadNew.getChapterUpdateTime());
                            downloadOld.setChapterID(downloadNew.getChapterID());
                            downloadOld.setFileType(downloadNew.getFileType());
                            downloadOld.setSort(downloadNew.getSort());

                        } else {
                            // The first matching record that is already complete ends the
                            // backfill: nothing is saved and the comparison starts at once.
                            handleCourseBean(mVideoCourseBean);
                            return;
                        }
                    }
                }
            }
            // Every record, changed or not, is written back in one transaction before the
            // comparison.
            mDaoSession.getDownLoadVideoDao().insertOrReplaceInTx(mVideoOld);
            handleCourseBean(mVideoCourseBean);
        } else {
            qaProgressDialog.dismiss();
        }
    }

    /**
     * Builds the flat adapter data: one entry per chapter that has stored videos, each holding its
     * videos as sub items. It returns an empty list when either the chapters or mVideoOld is
     * empty.
     */
    private ArrayList<MultiItemEntity> setData(List<VideoCourseBean> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (CheckUtil.isNotEmpty(list) && CheckUtil.isNotEmpty(mVideoOld)) {
            // Videos are ordered by sort first, so each chapter receives its videos in that order.
            Collections.sort(mVideoOld, (o1, o2) -> o1.getSort().compareTo(o2.getSort()));

            for (int i = 0; i < list.size(); i++) {
                if (CheckUtil.isNotEmpty(list.get(i).getVideo())) {
                    // Each chapter's video list is rebuilt from mVideoOld, matching the chapter id
                    // to the module id of the video.
                    list.get(i).getVideo().clear();
                }
                for (int j = 0; j < mVideoOld.size(); j++) {
                    if (list.get(i).getId() == mVideoOld.get(j).getModuleId()) {
                        list.get(i).getVideo().add(mVideoOld.get(j));
                    }
                }

            }
            // Chapters are shown in ascending id order.
            Collections.sort(list, (o1, o2) -> o1.getId().compareTo(o2.getId()));

            for (VideoCourseBean item : list) {
                if (CheckUtil.isNotEmpty(item.getSubItems())) {
                    item.getSubItems().clear();
                }
                // Chapters with no stored videos are left out of the list.
                if (CheckUtil.isEmpty(item.getVideo())) continue;
                item.setGroupSelected(false);
                item.setExpanded(false);
                if (CheckUtil.isNotEmpty(mVideoOld)) {
                    for (DownLoadVideo vd : mVideoOld) {
                        // Every selection is cleared, so a rebuilt list starts with nothing picked
                        // and calculate begins at zero.
                        vd.setSelected(false);
                        if (item.getId() == vd.getModuleId()) {
                            item.addSubItem(vd);
                        }
                    }
                }
                res.add(item);
            }
        }
        return res;
    }

    /**
     * Start position in seconds, from the lecture's study length; 0 when the lecture is unknown or
     * has no progress.
     */
    public int getSeekToPosition(long lessonId) {
        YunduoLecture yunduoLecture = getYunduoLectureByLeid(lessonId);
        if (CheckUtil.isNotEmpty(yunduoLecture) && yunduoLecture.getStudyLength() > 0) {
            return yunduoLecture.getStudyLength();
        } else {
            return 0;
        }
    }

    /**
     * Linear search over the lectures of every chapter. It returns null when the chapters are
     * empty or no lecture has that id.
     */
    public YunduoLecture getYunduoLectureByLeid(long lessonId) {
        if (CheckUtil.isEmpty(mVideoCourseBean)) {
            return null;
        }
        for (VideoCourseBean mVideoCourseBean : mVideoCourseBean) {
            List<YunduoLecture> lectures = mVideoCourseBean.getLectures();
            if (CheckUtil.isNotEmpty(lectures)) {
                for (YunduoLecture yunduoLecture : lectures) {
                    if (yunduoLecture.getId() == lessonId) {
                        return yunduoLecture;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores the mode and switches the checkbox flag of the adapter, the toolbar text and which
     * bottom bar is visible.
     */
    private void initViewByStatus(EditStatusEnum editstatus) {
        editStatusEnum = editstatus;
        switch (editStatusEnum) {
            case NORMAL:
                toolbar_right.setText(R.string.option_edited);
                courseDownLoadAdapter.clickBoxIsShowFlag = 0;
                courseDownLoadAdapter.notifyDataSetChanged();
                favorite_option_layout.setVisibility(View.GONE);
                download_option_layout.setVisibility(View.VISIBLE);
                // Leaving edit mode drops every selection, so reopening it starts with none.
                for (int i = 0; i < mVideoOld.size(); i++) {
                    mVideoOld.get(i).setSelected(false);
                }
                break;
            case EDITED:
                courseDownLoadAdapter.clickBoxIsShowFlag = 1;
                courseDownLoadAdapter.notifyDataSetChanged();
                toolbar_right.setText(R.string.option_cancel);
                download_option_layout.setVisibility(View.GONE);
                favorite_option_layout.setVisibility(View.VISIBLE);
                // Entering edit mode only sets the flag; no row is selected here.
                initAllSelectView(true);
                break;
        }
    }

    private EditStatusEnum changeEditStatus() {//Switching editing states
        if (editStatusEnum == EditStatusEnum.NORMAL) {
            return EditStatusEnum.EDITED;
        }
        return EditStatusEnum.NORMAL;
    }

    /**
     * Picks between the list and the empty hint from the current adapter data.
     */
    private void initViewByData() {
        if (CheckUtil.isNotEmpty(courseDownLoadAdapter.getData())) {
            showContent();
        } else {
            showEmpty();
        }
    }

    private void showContent() {
        empty.setVisibility(View.GONE);
        swipe_target.setVisibility(View.VISIBLE);
        download_option_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty hint with its text and image. The list and the download bar keep their
     * visibility.
     */
    private void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        simplifySpanBuild.append(new SpecialTextUnit("暂无缓存内容"));
        empty.setHintContent(simplifySpanBuild.build());
        empty.setImageBg(R.mipmap.download_new_bg);
    }

    /**
     * Redraws the row of the lesson whose download changed. When a download completes, the stored
     * count in the hint is updated as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent b) {
        // A lesson without a registered row gives -1 and triggers no redraw.
        int postion = getPostion(b.getLessonid());
        if (postion >= 0) {
            courseDownLoadAdapter.notifyItemChanged(postion);
        }
        if (b.getState() == DownloadState.COMPLETED) {
            initDownloadHintView();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marquee for the player, from the server or from the single stored row.
     */
    private MarqueeBean marqueeBean;

    /**
     * Fetches the marquee. A non-empty answer replaces the stored one; an empty answer falls back
     * to the stored one; errors are ignored.
     */
    public void getHttpMarqueeData() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        // The user id is sent only when it is positive.
        if (Setting.getInstance().getUserId() > 0) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("company/marquee", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> httpResponse) {
                        YunduoApiResult<MarqueeBean> apiResult = JsonUtil.json2Bean(httpResponse.body(),
                                new TypeToken<YunduoApiResult<MarqueeBean>>() {
                                });//解析结果类
                        if (apiResult.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(apiResult.getData())) {
                                marqueeBean = apiResult.getData();
                                // The table keeps one marquee: it is cleared before the new one is
                                // inserted.
                                mDaoSession.getMarqueeBeanDao().deleteAll();
                                mDaoSession.getMarqueeBeanDao().insert(marqueeBean);
                            } else {
                                getMarqueeDao();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {

                    }
                });

    }

    /**
     * Takes the first stored marquee. The field keeps its value when none is stored.
     */
    private void getMarqueeDao() {
        List<MarqueeBean> marqueeBeans = mDaoSession.getMarqueeBeanDao().loadAll();
        if (CheckUtil.isNotEmpty(marqueeBeans)) {
            marqueeBean = marqueeBeans.get(0);
        }
    }

    /**
     * Shows the number of completed downloads of the course and the free storage space, both read
     * when this runs.
     */
    private void initDownloadHintView() {
        long downLoadVideoCompleteNum = SqlUtil.getDownLoadVideoCompleteNum(mDaoSession, Setting.getInstance().getUserId(), courseid);
        long sDAvailableSize = DeviceInfoManager.getInstance(this).getSDAvailableSize();
        String fileSizeBySize = FileUtils.getFileSizeBySize(sDAvailableSize);
        SimplifySpanBuild number = new SimplifySpanBuild();
        String stored = "已存";
        String available = "可用空间";
        number.append(new SpecialTextUnit(stored + ":"))
                .append(new SpecialTextUnit(String.valueOf(downLoadVideoCompleteNum)))
                .append("/" + available + ":" + fileSizeBySize);
        yd_dl_tv_cache_manage_hint.setText(number.build());
    }

    /**
     * Working totals of calculate: selected visible videos, and selected videos inside collapsed
     * chapters.
     */
    private int totalCheckedCount;
    private int totalFoldingCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_chose_all:
                // Applies the new select-all state to every row through the adapter, which then
                // reports back through calculate.
                courseDownLoadAdapter.checkedAll(((CheckBox) v).isChecked());
                break;
        }
    }

    /**
     * Shows the chapters saved for this user and course, grouped by setData. With no saved
     * chapters, or none with stored videos, the empty hint appears.
     */
    private void showLoadingVideo() {
        qaProgressDialog.dismiss();
        List<VideoCourseBean> videliatCourseBean = SqlUtil.getVideCourseBean(mDaoSession, Setting.getInstance().getUserId(), courseid);
        if (CheckUtil.isNotEmpty(videliatCourseBean)) {
            // The saved chapters replace mVideoCourseBean, so the lecture lookups for study
            // progress use them from now on.
            mVideoCourseBean = videliatCourseBean;
            ArrayList<MultiItemEntity> res = setData(videliatCourseBean);
            courseDownLoadAdapter.setNewData(res);
            courseDownLoadAdapter.expandAll();
            showContent();
            if (CheckUtil.isEmpty(courseDownLoadAdapter.getData())) {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    /**
     * True when every old record is also in the new list, by equals and hashCode. Old {A,B}
     * against new {A,B,C} gives true; old {A,B} against new {A} leaves B and gives false.
     */
    private boolean isEqualsVideo(List<DownLoadVideo> mOld, List<DownLoadVideo> mNew) {
        Set<DownLoadVideo> videoOld = new LinkedHashSet<>(mOld);
        HashSet<DownLoadVideo> videoNew = new HashSet<>(mNew);
        videoOld.removeAll(videoNew);
        Set<DownLoadVideo> videoNew1 = new LinkedHashSet<>(mNew);
        return videoNew1.containsAll(videoOld);

    }

    /**
     * Reconciles the records that differ between the old and new lists. It runs on a background
     * thread after the user confirms the update.
     */
    private void updateVideo() {
        LinkedHashSet<DownLoadVideo> hashSetNew = new LinkedHashSet<>(mVideoNew);
        LinkedHashSet<DownLoadVideo> hashSetOld = new LinkedHashSet<>(mVideoOld);
        // The copies are taken before either set shrinks: the first holds the old records, the
        // second the new ones.
        LinkedHashSet<DownLoadVideo> hashSetNewCopy = new LinkedHashSet<>(hashSetOld);
        LinkedHashSet<DownLoadVideo> hashSetOldCopy = new LinkedHashSet<>(hashSetNew);

        // Leaves the old records that are not in the new list.
        hashSetOld.removeAll(hashSetOldCopy);
        // Leaves the new records that are not in the old list.
        hashSetNew.removeAll(new HashSet<>(hashSetNewCopy));
        for (DownLoadVideo bean : hashSetOld) {
            // an old video is removed unless a matching new video is found
            boolean isDelate = true;
            // Only an old record still found in the database by course, user, company, vid and
            // lesson id is checked against the new records.
            DownLoadVideo courseVideoLessonId = SqlUtil.getCourseVideoLessonId(mDaoSession, courseid, Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId(), bean.getVid(), bean.getLessonId());
            if (courseVideoLessonId != null) {
                for (DownLoadVideo bean1 : hashSetNew) {
                    if (bean.equals(bean1)) {
                        bean.setVideoName(bean1.getVideoName());
                        bean.setChapterName(bean1.getChapterName());
                        bean.setSelected(false);
                        mDaoSession.getDownLoadVideoDao().update(bean);
                        isDelate = false;
                        break;
                    } else if (courseVideoLessonId.getLessonId().equals(bean1.getLessonId())) {
                        SqlUtil.update2DownLoadVideo(mDaoSession, courseid, bean1);
                        YunduoDownloadService.getInstance().changeVideoState(bean1.getLessonId(), bean1.getVid(), DownloadState.PAUSEING);
                        PauseDownload(bean1);
                        EventBus.getDefault().post(new CourseStateChangeEvent());
                        isDelate = false;
                        break;
                    }
                }
            }
            // An old record with no equal or same-lesson partner is deleted through the service.
            if (isDelate) {
                YunduoDownloadService.getInstance().deleteDownLoadVideo(bean);
            }
        }
    }

    /**
     * Converts lectures to download records, keeping only BLVS and CC lectures. The vid comes from
     * the web video id or the CC id, and the module id from the chapter's id (what setData groups by). It returns
     * an empty list when the chapter list is empty or no course detail is loaded.
     */
    private List<DownLoadVideo> convert2NewVideo(List<VideoCourseBean> list1) {
        List<DownLoadVideo> videos = new ArrayList<>();
        if (CheckUtil.isNotEmpty(list1) && CheckUtil.isNotEmpty(mCourseDetail)) {
            for (VideoCourseBean course : list1) {
                List<YunduoLecture> lectures = course.getLectures();
                if (CheckUtil.isNotEmpty(lectures)) {
                    for (YunduoLecture lecture : lectures) {
                        VideoStorageTypeEnum type = VideoStorageTypeEnum.getTypeEnumByName(lecture.getStorageType());
                        if (type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS || type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
                            String vidNum = "";
                            if (type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS) {
                                vidNum = lecture.getWebVideoId();
                            } else if (type == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
                                vidNum = lecture.getVideoCcId();
                            }
                            DownLoadVideo downLoadVideo = new DownLoadVideo();
                            downLoadVideo.setStorageType(type.getName());
                            downLoadVideo.setVid(vidNum);
                            downLoadVideo.setLessonId(lecture.getId());
                            downLoadVideo.setVideoName(lecture.getLectureName());
                            downLoadVideo.setCourseId(mCourseDetail.getId());
                            downLoadVideo.setCourseName(mCourseDetail.getName());
                            downLoadVideo.setCover(mCourseDetail.getCover());
                            downLoadVideo.setUserId(Setting.getInstance().getUserId());
                            downLoadVideo.setModuleId(course.getId());
                            downLoadVideo.setFileType(lecture.getFileType());
                            downLoadVideo.setUpdateTime(lecture.getUpdateTime());
                            downLoadVideo.setChapterUpdateTime(course.getUpdateTime());
                            downLoadVideo.setChapterName(course.getChapterName());
                            downLoadVideo.setChapterID(course.getId());
                            downLoadVideo.setBitrate(lecture.getBitrate());
                            videos.add(downLoadVideo);
                        }
                    }
                }
            }
        }
        return videos;
    }

    /**
     * Asks whether to update the cached data. Cancel shows the saved chapters unchanged.
     */
    private void showUpdateDialog() {
        qaProgressDialog.dismiss();
        ExamDialog dialog = new ExamDialog(mCtx);
        dialog.setGreenTitle(mCtx.getResources().getString(R.string.download_dialog_title))
                .setContent(mCtx.getResources().getString(R.string.download_dialog_content))
                .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
            @Override
            public void clickLeft(ExamDialog examDialog) {
                examDialog.dismiss();
                showLoadingVideo();
            }
        }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
            @Override
            public void clickRight(ExamDialog examDialog) {
                examDialog.dismiss();
                // Confirm runs updateVideo in the background, then saves the chapters and reloads
                // the list on the main thread.
                WeakAsyncTask<Void, Void, Void, CacheManageActivity2> weakAsyncTask = new WeakAsyncTask<Void, Void, Void, CacheManageActivity2>(CacheManageActivity2.this) {
                    @Override
                    protected void handlePostExecute(CacheManageActivity2 targetActivity, Void result) {
                        targetActivity.resetCourseBean();
                        targetActivity.showLoadingVideo();
                    }

                    @Override
                    protected Void handleBackground(CacheManageActivity2 target, Void... args) {
                        target.updateVideo();
                        return null;
                    }
                };
                weakAsyncTask.execute();
            }
        });
        dialog.show();
    }

}
