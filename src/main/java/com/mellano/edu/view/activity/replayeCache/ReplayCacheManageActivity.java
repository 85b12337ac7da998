/*
 * Shows the cached replay lessons of one course and lets the user bulk start, stop or delete them.
 * The lesson list is read from the local database by course, user and company, and setHttpListData
 * merges it with module data through the presenter into a grouped RecyclerView. The toolbar's
 * right button toggles between normal mode, which shows the start/stop bar, and edit mode, which
 * shows the select-all/delete bar; calculate recounts the selection whenever a checkbox changes.
 * Main-thread EventBus events refresh single rows by lesson id through vMap, and refresh the
 * stored-count and free-space hint. Deletion goes through the presenter's dialog, which calls back
 * showDeleteDialogViewState.
 */
package com.mellano.edu.view.activity.replayeCache;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.ReplayRefreshDataEvent;
import com.mellano.edu.view.activity.replayeCache.adapter.ReCacheMangeNewAdapter;
import com.mellano.edu.view.activity.replayeCache.contract.RepalyCacheManageContract;
import com.mellano.edu.view.activity.replayeCache.listener.ReplayOnCheckChangeListener;
import com.mellano.edu.view.activity.replayeCache.presenter.ReplayCacheManagePresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.event.ReDownLaodItemClickEventBus;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplayCacheManageActivity extends BaseActivity implements View.OnClickListener, RepalyCacheManageContract.View {

    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.my_course_empty)
    EmptyHintView empty;
    /**
     * Lesson id to adapter position, filled through addPostion; download-state events use it to
     * refresh only the affected row instead of the whole list.
     */
    Map<Long, Integer> vMap = new HashMap<>();
    @BindView(R.id.favorite_chose_all)
    CheckBox favorite_chose_all;
    @BindView(R.id.favorite_delete)
    Button favorite_delete;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.download_all_start)
    Button download_all_start;
    @BindView(R.id.download_all_stop)
    Button download_all_stop;
    @BindView(R.id.yd_dl_tv_cache_manage_hint)
    TextView yd_dl_tv_cache_manage_hint;
    @BindView(R.id.download_option_layout)
    LinearLayout download_option_layout;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    private boolean allSelected;


    /**
     * A later call for the same lesson id overwrites the earlier position.
     */
    public void addPostion(Long lessonId, int position) {
        vMap.put(lessonId, position);
    }

    /**
     * Gives -1 when CheckUtil.isEmpty judges the lookup empty, as for an id never recorded, so
     * callers must test for a non-negative result before notifying the adapter.
     */
    private int getPostion(Long lessonId) {
        Integer integer = vMap.get(lessonId);
        return CheckUtil.isEmpty(integer) ? -1 : integer.intValue();
    }

    /**
     * Only the select-all checkbox is registered to this listener in initView; its checked state
     * after the click is passed to the adapter to check or uncheck every row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.favorite_chose_all:
                courseDownLoadAdapter.checkedAll(((CheckBox) view).isChecked());
                break;
        }

    }

    /**
     * Only flag 1000 is handled, by redrawing the stored-count hint; every other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent downloadEvent) {
        int flag = downloadEvent.getFlag();
        if (flag == 1000) {
            initDownloadHintView();
        }
    }

    private void updateListView() {
        courseDownLoadAdapter.notifyDataSetChanged();
        swipe_target.invalidate();
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    /**
     * Each tap flips between NORMAL and EDITED and rebuilds the bars for the new mode.
     */
    @OnClick(R.id.toolbar_right)
    void option() {
        initViewByStatus(changeEditStatus());
    }

    /**
     * With nothing selected a toast is shown and no dialog opens; a confirmed dialog ends up in
     * showDeleteDialogViewState.
     */
    @OnClick(R.id.favorite_delete)
    void delete() {
        if (!hasSelected()) {
            YDToastUtil.showMessage(mCtx, "请选择要删除的内容", 1);
            return;
        }
        presenter.showDeleteDialog(mCtx);
    }

    /**
     * Scans mLessonsBeanList, the database list, not the adapter rows, so it sees only selection
     * flags set on those same bean objects.
     */
    private boolean hasSelected() {
        for (LessonsBean lessonsBean : mLessonsBeanList) {
            if (lessonsBean.getSelected()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Current mode; assigned only through initViewByStatus, which also applies the matching view
     * state.
     */
    private EditStatusEnum editStatusEnum;

    @Inject
    ReplayCacheManagePresenter presenter;

    /**
     * Re-queries the database by course, user and company rather than using mLessonsBeanList, and
     * does nothing when no lesson comes back.
     */
    @OnClick(R.id.download_all_stop)
    void stopAll() {
        List<LessonsBean> downLoadVideoListData = SqlUtil.getReVideoListData(mDaoSession, getCourseID(), Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
        if (CheckUtil.isEmpty(downLoadVideoListData)) {
            return;
        }
        YunduoReplayDownloadService.stopAllDownLoadVideo(downLoadVideoListData);
    }

    /**
     * The full refresh afterwards redraws every row so the new download states show.
     */
    @OnClick(R.id.download_all_start)
    void startAll() {
        presenter.starAll(this);
        courseDownLoadAdapter.notifyDataSetChanged();
    }

    private ReCacheMangeNewAdapter courseDownLoadAdapter;

    @Inject
    DaoSession mDaoSession;
    EventBus eventBus;

    /**
     * initView uses presenter and mDaoSession, so this injection has to have run before onCreate
     * reaches initView.
     */
    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private long courseid;

    @Inject
    NetManager mNetManager;
    private List<LivePlayBean> mData;
    private CourseBean mCourseDetail;

    /**
     * Order matters: views must be bound and the presenter attached before initView touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manage);
        ButterKnife.bind(this);
        presenter.takeView(this);
        initView();
    }

    private List<LessonsBean> mLessonsBeanList;

    private int orderID;

    /**
     * Reads the COURSE_ID and courseOrderId extras, then builds the screen and requests the course
     * detail with the loading dialog already showing.
     */
    private void initView() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        Bundle bundle = getIntent().getExtras();
        courseid = BundleUtil.getLongFormBundle(bundle, "COURSE_ID");
        orderID = BundleUtil.getIntFormBundle(bundle, "courseOrderId");
        initTitle();//标题台
        setStyleAndColor();//设置字体与阴影
        // Must come before initViewByStatus, which writes to the adapter created here.
        initRecycleView();//初始化recyclerView
        initViewByStatus(EditStatusEnum.NORMAL);//初始化按钮状态
        initLoadingDialog();
        initDownloadHintView();
        presenter.getCourseDetail(courseid);
        presenter.setOrderId(orderID);
        favorite_chose_all.setOnClickListener(this);
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
    }

    private QaProgressDialog qaProgressDialog;

    /**
     * The dialog is cancelable; setHttpListData dismisses it on both its branches.
     */
    private void initLoadingDialog() {
        qaProgressDialog = new QaProgressDialog(this, "加载中");
        qaProgressDialog.setCancelable(true);
        qaProgressDialog.show();
    }

    /**
     * The adapter starts with no data; rows arrive in setHttpListData. Stable ids and no item
     * animator let notifyItemChanged redraw a row in place, and up to 100 off-screen rows stay
     * cached. Every checkbox change runs calculate.
     */
    private void initRecycleView() {
        mLessonsBeanList = SqlUtil.getReVideoListByKey(mDaoSession, courseid, Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
        courseDownLoadAdapter = new ReCacheMangeNewAdapter(this, null);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        swipe_target.setItemAnimator(null);
        swipe_target.setItemViewCacheSize(100);
        courseDownLoadAdapter.setHasStableIds(true);
        courseDownLoadAdapter.setOnCheckChangeListener(new ReplayOnCheckChangeListener(swipe_target, courseDownLoadAdapter) {
            @Override
            public void onCalculateChanged(MultiItemEntity item) {
                ReplayCacheManageActivity.this.calculate();
            }
        });
        swipe_target.setAdapter(courseDownLoadAdapter);
    }

    private void setStyleAndColor() {
        favorite_chose_all.setBackgroundResource(R.drawable.yddl_chebox);
        TextViewUtils.setTextStyle(download_all_stop, Typeface.BOLD);
        TextViewUtils.setTextStyle(download_all_start, Typeface.BOLD);
        TextViewUtils.setTextStyle(favorite_chose_all, Typeface.BOLD);
        TextViewUtils.setTextStyle(favorite_delete, Typeface.BOLD);
        TextViewUtils.setTextStyle(mTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(yd_dl_confirm_dialog_cancel, Typeface.BOLD);

        // Both bottom bars get the same white background with a shadow.
        ShadowDrawable.setShadowDrawable(favorite_option_layout, Color.parseColor("#ffffff"), 0, Color.parseColor("#26858689"), 4, 3, -5);
        ShadowDrawable.setShadowDrawable(download_option_layout, Color.parseColor("#ffffff"), 0, Color.parseColor("#26858689"), 4, 3, -5);
    }

    /**
     * The back icon is tinted to the title colour; setBounds is required because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without bounds.
     */
    private void initTitle() {
        //标题
        mTitle.setText(R.string.cache_manage);
        mTitle.setTextSize(18);
        toolbar_right.setTextSize(14);
        Drawable drawable = CommonUtil.getDrawable(R.mipmap.fanhui);
        drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setPadding(15, 0, 0, 0);
        mBack.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Counts selected top-level lessons (item type 1) and selected children of collapsed groups,
     * then updates the delete button and the select-all box. Every item not of type 1 is cast to
     * LivePlayBean, so the data may hold only those two kinds. A group's children are counted
     * through getSubItems only while it is collapsed, so children already shown as their own rows
     * are not counted twice.
     */
    private void calculate() {
        courseDownLoadAdapter.clickBoxIsShowFlag = 1;
        //获取LessonsBeans选择状态
        int lessonsBeans = 0;
        //获取折叠分组中子项的选择状态
        int dataBeans = 0;
        //集合个数计算
        int dataBeanCount = 0;
        if (CheckUtil.isNotEmpty(courseDownLoadAdapter.getData())) {
            for (MultiItemEntity data : courseDownLoadAdapter.getData()) {
                if (data.getItemType() == 1) {
                    LessonsBean lesson = (LessonsBean) data;
                    if (lesson.getSelected()) {
                        lessonsBeans++;
                    }
                } else {
                    LivePlayBean lessonsBeanDate = (LivePlayBean) data;
                    if (!lessonsBeanDate.isExpanded()) {
                        for (LessonsBean videoListBean : lessonsBeanDate.getSubItems()) {
                            if (videoListBean.getSelected()) {
                                dataBeans++;
                            }

                        }
                    }
                    dataBeanCount++;//记录数量
                }
            }
        }
        // With 3 selected the button reads 删除(3) and is enabled; with none it is greyed and
        // disabled.
        if (lessonsBeans == 0 && dataBeans == 0) {
            favorite_delete.setEnabled(false);
            favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
            favorite_delete.setText("删除");
        } else {
            favorite_delete.setEnabled(true);
            favorite_delete.setTextColor(CommonUtil.getColor(R.color.red));
            favorite_delete.setText("删除(" + (lessonsBeans + dataBeans) + ")");
        }
        //全选按钮状态刷新
        if (favorite_chose_all.isChecked() && (lessonsBeans + dataBeans == 0 || lessonsBeans + dataBeanCount != courseDownLoadAdapter.getData().size())) {
            favorite_chose_all.setChecked(false);
        }
        // Checks select-all when every lesson row is selected. In the same example, with all 3
        // lessons selected, 3 + 2 = 5 equals the row count; groups always count as covered.
        if (lessonsBeans != 0 && !favorite_chose_all.isChecked() && lessonsBeans + dataBeanCount == courseDownLoadAdapter.getData().size()) {
            favorite_chose_all.setChecked(true);
        }
    }

    /**
     * 初始化视图的状态
     */
    private void initViewByStatus(EditStatusEnum editstatus) {
        this.editStatusEnum = editstatus;
        switch (this.editStatusEnum) {
            case NORMAL:
                setEditViewState();
                break;
            case EDITED:
                setCancelViewState();
                break;
            default:
                break;
        }

    }

    /**
     * 取消页面
     */
    private void setCancelViewState() {
        courseDownLoadAdapter.clickBoxIsShowFlag = 1;
        courseDownLoadAdapter.notifyDataSetChanged();
        toolbar_right.setText(R.string.option_cancel);
        download_option_layout.setVisibility(View.GONE);
        favorite_option_layout.setVisibility(View.VISIBLE);
        initAllSelectView(true);
    }

    /**
     * 编辑页面
     */
    private void setEditViewState() {
        toolbar_right.setText(R.string.option_edited);
        courseDownLoadAdapter.clickBoxIsShowFlag = 0;
        courseDownLoadAdapter.notifyDataSetChanged();
        favorite_option_layout.setVisibility(View.GONE);
        download_option_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化已选择的功能试图
     */
    private void initAllSelectView(boolean b) {
        this.allSelected = b;
    }

    /**
     * 改变编辑状态
     */
    private EditStatusEnum changeEditStatus() {
        if (editStatusEnum == EditStatusEnum.NORMAL) {
            return EditStatusEnum.EDITED;
        } else {
            return EditStatusEnum.NORMAL;
        }
    }

    /**
     * Refreshes only the row whose lesson id has a recorded position; a COMPLETED state also
     * updates the stored count in the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRePlayDownloadStateEvent(DownloadStateEvent event) {
        int postion = getPostion(event.getLessonid());
        if (postion >= 0) {
            courseDownLoadAdapter.notifyItemChanged(postion);
        }
        if (event.getState() == DownloadState.COMPLETED) {
            initDownloadHintView();
        }
    }

    /**
     * 处理recycleView样式
     */
    private void showContent() {
        empty.setVisibility(View.GONE);
        swipe_target.setVisibility(View.VISIBLE);
        download_option_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空视图
     */
    private void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        SpecialTextUnit specialTextUnit0 = new SpecialTextUnit("暂无缓存内容");
        simplifySpanBuild.append(specialTextUnit0);
        empty.setHintContent(simplifySpanBuild.build());
        empty.setImageBg(R.mipmap.download_new_bg);
    }


    /**
     * Handles only flag 1 with a lesson attached: the download task is handed to the presenter
     * before checkAgreementSign runs for that lesson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadItemClickEvent(ReDownLaodItemClickEventBus clickEvent) {
        int flag = clickEvent.getFlag();
        if (flag == 1 && CheckUtil.isNotEmpty(clickEvent.getDownLoadVideo())) {
            LessonsBean downLoadVideo = clickEvent.getDownLoadVideo();
            presenter.setDownloadTask(clickEvent.getDownloadTask());
            presenter.checkAgreementSign(downLoadVideo, this);
        }
    }

    /**
     * The stored count is filtered by user and course only, not company. The text reads
     * 已存:<count>/可用空间:<free SD size>.
     */
    private void initDownloadHintView() {
        long reDownLoadVideoCompleteNum = SqlUtil.getReDownLoadVideoCompleteNum(mDaoSession, Setting.getInstance().getUserId(), courseid);
        String fileSizeBySize = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        SpecialTextUnit specialTextUnit0 = new SpecialTextUnit("已存:");
        SpecialTextUnit specialTextUnit1 = new SpecialTextUnit(String.valueOf(reDownLoadVideoCompleteNum));
        simplifySpanBuild.append(specialTextUnit0).append(specialTextUnit1).append("/可用空间:" + fileSizeBySize);
        yd_dl_tv_cache_manage_hint.setText(simplifySpanBuild.build());
    }


    /**
     * 获取从服务端获得的数据
     */
    @Override
    public void setHttpListData(List<LivePlayBean> list, CourseBean courseBean) {
        this.mCourseDetail = courseBean;
        // An empty or null list, or modules with no cached replay, show the empty view instead.
        // The loading dialog is dismissed on both paths.
        //整合数据
        List<MultiItemEntity> multiItemEntities = CheckUtil.isNotEmpty(list) ? presenter.generateData(list, mLessonsBeanList) : null;
        if (CheckUtil.isNotEmpty(multiItemEntities)) {
            mData = list;
            showContent();
            courseDownLoadAdapter.setNewData(multiItemEntities);
            courseDownLoadAdapter.expandAll();
            qaProgressDialog.dismiss();
        } else {
            courseDownLoadAdapter.setNewData(null);
            showEmpty();
            qaProgressDialog.dismiss();
        }
    }

    // 对话框删除状态
    @Override
    public void showDeleteDialogViewState() {
        if (CheckUtil.isNotEmpty(mLessonsBeanList)) {
            List<LessonsBean> delLessonJA = new ArrayList<>();
            List<LessonsBean> notDelLessonJA = new ArrayList<>();
            for (LessonsBean lesson : mLessonsBeanList) {
                if (lesson.getSelected()) {
                    delLessonJA.add(lesson);
                } else {
                    notDelLessonJA.add(lesson);
                }
            }
            YunduoReplayDownloadService.getInstance().deleteDownLoadVideoList(delLessonJA);
            mLessonsBeanList = notDelLessonJA;
        }
        presenter.getHttpListData(courseid);
        initViewByStatus(changeEditStatus());//改变状态次序
        favorite_chose_all.setChecked(false);
        favorite_delete.setEnabled(false);
        favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
        favorite_delete.setText("删除");

    }

    /**
     * The id read from the COURSE_ID extra in initView.
     */
    @Override
    public long getCourseID() {
        return courseid;
    }

    /**
     * Posts a refresh event carrying the course id for other subscribers, detaches the presenter,
     * closes the dialog, and unregisters from EventBus only if this activity is still registered.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new ReplayRefreshDataEvent(courseid));
        presenter.dropView();
        if (qaProgressDialog != null) {
            qaProgressDialog.dismiss();
        }
        if (CheckUtil.isNotEmpty(eventBus)) {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
        super.onDestroy();
    }
}
