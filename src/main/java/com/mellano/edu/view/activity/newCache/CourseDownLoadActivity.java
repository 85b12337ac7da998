/*
 * Lists a course's lectures for download and tracks which are ticked. The lecture data arrives as
 * a sticky EventBus event, delivered when onCreate registers. The videos list is the adapter's own
 * data list, and the selected set holds ticked lesson ids; both the click handlers and each row
 * bind read them. Each row's download state is read on every bind from the download service's
 * in-memory map, and DownloadStateEvents only trigger a rebind of the matching rows. The cache
 * hint is recomputed on create, on a BaseEvent with flag 1000, and after a download is accepted.
 */
package com.mellano.edu.view.activity.newCache;

import android.content.Intent;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.MeetDetailPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.CourseDownloadDataStrEvent;
import com.dravadex.yunduoketang.view.event.DownLoadPermissionEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选集下载: the course's downloadable lectures by chapter, from the sticky CourseDownloadDataStrEvent
 * the course detail posts. Lectures are ticked and handed to DownLoadPrenster to download; a
 * downloaded one plays on tap; "查看缓存" opens the course's cache manager.
 */
public class CourseDownLoadActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in onCreate, so they cannot be private.
     */
    @BindView(R.id.yd_dl_recyclelist)
    RecyclerView yddlRecyclelist;
    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.yd_dlcb_all)
    CheckBox yddlCheckboxAll;
    @BindView(R.id.yd_dl_confirm_dialog_configm)
    Button yd_dl_confirm_dialog_configm;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.yd_dl_tv_cache_hint)
    TextView yd_dl_tv_cache_hint;
    @BindView(R.id.yd_dl_linear_cb)
    LinearLayout yd_dl_linear_cb;

    private Unbinder unbinder;
    private NetManager mNetManager;
    private DaoSession mDaoSession;
    private DownLoadPrenster presenter;
    private long classId;
    private int productType;
    private int productId;
    private String courseName;
    /** The chapters as posted, and their downloads in one list. */
    private String chapterJson;
    /**
     * This is replaced on each sticky event and read by getSeekToPosition.
     */
    private List<VideoCourseBean> chapters = new ArrayList<>();
    /**
     * The same list object is given to the adapter, so it is only ever cleared and refilled in
     * place.
     */
    private final List<DownLoadVideo> videos = new ArrayList<>();
    /** Lesson ids of the ticked rows. */
    private final Set<Long> selected = new HashSet<>();
    private DownLoadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_course_download);
        unbinder = ButterKnife.bind(this);
        mNetManager = YunApplation.getYunApplation().getMNetManager();
        mDaoSession = YunApplation.getYunApplation().getMDaoSession();
        Intent intent = getIntent();
        // "classId" wins, then "courseID", then 0. For example, an intent carrying only courseID
        // 42 gives 42.
        classId = intent.getLongExtra("classId", intent.getLongExtra("courseID", 0));
        productType = intent.getIntExtra("product_type", 0);
        productId = intent.getIntExtra("product_id", 0);
        courseName = intent.getStringExtra("courseName");
        // courseOrderId defaults to 0 when the extra is absent.
        presenter = new DownLoadPrenster(this, intent.getIntExtra("courseOrderId", 0));

        mTitle.setText("选集下载");
        setCompoundDrawablesById(mBack, R.mipmap.fanhui, LEFT);
        mBack.setOnClickListener(v -> finish());
        yddlRecyclelist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownLoadAdapter(videos);
        yddlRecyclelist.setAdapter(adapter);
        // The tapped position indexes videos directly, because the adapter holds this same list.
        adapter.setOnItemClickListener((a, view, position) -> onVideoClick(videos.get(position)));
        // A tap on the row area is forwarded as a click on the box, so both paths run the handler
        // below.
        yd_dl_linear_cb.setOnClickListener(v -> yddlCheckboxAll.performClick());
        // performClick toggles the box before this listener runs, so isChecked is the new state.
        // Ticked fills the set with every lesson id; unticked leaves it empty.
        yddlCheckboxAll.setOnClickListener(v -> {
            selected.clear();
            if (yddlCheckboxAll.isChecked()) {
                for (DownLoadVideo video : videos) {
                    selected.add(video.getLessonId());
                }
            }
            adapter.notifyDataSetChanged();
        });
        yd_dl_confirm_dialog_configm.setOnClickListener(v -> downloadSelected());
        yd_dl_confirm_dialog_cancel.setOnClickListener(v -> {
            // The cache manager is told which course through COURSE_ID.
            Intent cache = new Intent(this, CacheManageActivity2.class);
            cache.putExtra("COURSE_ID", classId);
            startActivity(cache);
        });
        // The sticky event is delivered during this call, so the adapter above must already exist.
        EventBus.getDefault().register(this);
        initDownloadHintView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbinding keeps event handlers from touching views that are no
        // longer bound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The chapters the course detail posted, with each lecture's download as the service knows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventCourseDownloadData(CourseDownloadDataStrEvent event) {
        // The raw JSON is kept because downloading everything passes it whole to the presenter.
        chapterJson = event.getData();
        List<VideoCourseBean> list = null;
        // On a parse failure the trace is printed and the list stays null, which leaves the
        // chapters and rows empty.
        try {
            list = JsonUtil.json2List(chapterJson, new TypeToken<List<VideoCourseBean>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        chapters = list == null ? new ArrayList<>() : list;
        videos.clear();
        // The row logic assumes that lectures of one chapter sit next to each other in this list.
        videos.addAll(CommonUtil.getDownLoadLists(chapters));
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent event) {
        // Every row whose lesson id matches is rebound, and its bind rereads the state from the
        // service.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getLessonId() == event.getLessonid()) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent event) {
        // Only flag 1000 refreshes the hint; any other BaseEvent is ignored.
        if (event.getFlag() == 1000) {
            initDownloadHintView();
        }
    }

    /**
     * The chosen lectures went to the download service: the choice is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownLoadPermission(DownLoadPermissionEvent event) {
        selected.clear();
        yddlCheckboxAll.setChecked(false);
        adapter.notifyDataSetChanged();
        initDownloadHintView();
    }

    /**
     * All ticked: the whole posted list; otherwise the ticked lectures.
     */
    private void downloadSelected() {
        // With nothing ticked, only a toast is shown.
        if (selected.isEmpty()) {
            YDToastUtil.showStringToast(this, "请选择要下载的视频");
            return;
        }
        // When the ticked count equals the row count, the whole posted JSON is sent. For example,
        // with 5 rows and 5 ticked the JSON path is taken, and with 3 ticked a list of those 3
        // goes to downLoadAll.
        if (selected.size() == videos.size()) {
            presenter.strToListData(chapterJson);
            return;
        }
        // Iterating over videos keeps the chosen lectures in list order, not tick order.
        List<DownLoadVideo> list = new ArrayList<>();
        for (DownLoadVideo video : videos) {
            if (selected.contains(video.getLessonId())) {
                list.add(video);
            }
        }
        presenter.downLoadAll(list, 1);
    }

    /**
     * A downloaded lecture plays; any other is ticked or unticked.
     */
    private void onVideoClick(DownLoadVideo video) {
        // A completed lecture goes to the agreement check and its tick is left unchanged.
        if (stateOf(video) == DownloadState.COMPLETED) {
            presenter.checkAgreement(video, productType, productId, courseName);
            return;
        }
        // remove returns false when the id was not ticked, so one call either unticks or leads to
        // the add below.
        if (!selected.remove(video.getLessonId())) {
            selected.add(video.getLessonId());
        }
        // The select-all box follows the count, for example 4 of 4 ticks it. setChecked does not
        // fire the click listener, so the selection set is not rebuilt here.
        yddlCheckboxAll.setChecked(selected.size() == videos.size());
        // indexOf finds the first row equal to the tapped item.
        adapter.notifyItemChanged(videos.indexOf(video));
    }

    private static DownloadState stateOf(DownLoadVideo video) {
        // A lecture the service does not track counts as NORMAL.
        DownLoadVideo tracked = YunduoDownloadService.getInstance().getDownLoadVideoFromMap(video.getLessonId());
        return tracked == null ? DownloadState.NORMAL : DownloadState.getTypeEnumByName(tracked.getState());
    }

    private void initDownloadHintView() {
        // The cached count comes from the database for this user and class, and the free space is
        // the device's available storage, formatted.
        long count = SqlUtil.getDownLoadVideoNum(mDaoSession, Setting.getInstance().getUserId(), classId);
        String size = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        yd_dl_tv_cache_hint.setText("已缓存:" + count + "/剩余空间:" + size);
    }

    /**
     * Returns classId, the course id read in onCreate.
     */
    public long getClassTypeId() {
        return classId;
    }

    public NetManager getMNetManager() {
        return mNetManager;
    }

    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    /**
     * Where the lecture's last study stopped, in seconds, as the course detail listed it.
     */
    public int getSeekToPosition(long lessonId) {
        // Before the sticky event arrives, chapters is empty.
        return MeetDetailPresenter.getSeekToPosition(chapters, lessonId);
    }

    /**
     * This is an inner class so each bind can read selected.
     */
    private class DownLoadAdapter extends BaseQuickAdapter<DownLoadVideo, BaseViewHolder> {

        DownLoadAdapter(List<DownLoadVideo> data) {
            super(R.layout.yd_item_course_download, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownLoadVideo item) {
            // Each bind finds its own position with a linear equals scan of the data.
            int position = getData().indexOf(item);
            // A chapter header shows on the first row and wherever the chapter id changes. For
            // example, chapters A, A, B put headers on rows 0 and 2.
            boolean firstOfChapter = position == 0 || getData().get(position - 1).getChapterID() != item.getChapterID();
            TextView chapter = helper.getView(R.id.yd_dl_item_chapter);
            chapter.setVisibility(firstOfChapter ? View.VISIBLE : View.GONE);
            // The chapter name is set even when the header is hidden.
            chapter.setText(item.getChapterName());
            // NORMAL shows an empty state label; any other state shows its description.
            DownloadState state = stateOf(item);
            ((CheckBox) helper.getView(R.id.yd_dl_item_cb)).setChecked(selected.contains(item.getLessonId()));
            ((TextView) helper.getView(R.id.yd_dl_item_name)).setText(item.getVideoName());
            ((TextView) helper.getView(R.id.yd_dl_item_state)).setText(state == DownloadState.NORMAL ? "" : state.getDesc());
        }
    }
}
