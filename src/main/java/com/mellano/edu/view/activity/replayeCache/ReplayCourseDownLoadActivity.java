package com.mellano.edu.view.activity.replayeCache;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.ReplayRefreshDataEvent;
import com.mellano.edu.view.activity.replayeCache.adapter.ReplayCourseDownLoadAdapter;
import com.mellano.edu.view.activity.replayeCache.listener.ReplayOnCheckChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回放缓存: the replays of a course (extra mCourseDetail, the CourseBean), by module, from
 * course/getLivePlayBackRecords, to tick and download through YunduoReplayDownloadService. Replays
 * chosen show their download state as the download service reports it; the toolbar's right button
 * opens the course's replay cache manager, and the list is read again when that is left.
 */
public class ReplayCourseDownLoadActivity extends BaseActivity {

    /**
     * Read from the intent extra. Its id keys the replay request, the stored-row lookup, the
     * refresh-event match and the cache manager's COURSE_ID extra.
     */
    private CourseBean mCourseDetail;
    private RecyclerView yddlRecyclelist;
    private CheckBox yddlCheckboxAll;
    private TextView yddlTvCacheHint;
    private ReplayCourseDownLoadAdapter adapter;
    /**
     * The same LessonsBean objects the adapter shows as sub rows, so changing one here shows after
     * a notify. setData clears and refills it.
     */
    private final List<LessonsBean> lessons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_course_download);
        mCourseDetail = getIntent().getParcelableExtra("mCourseDetail");
        initTitle();
        yddlRecyclelist = findViewById(R.id.yd_dl_recyclelist);
        yddlCheckboxAll = findViewById(R.id.yd_dlcb_all);
        yddlTvCacheHint = findViewById(R.id.yd_dl_tv_cache_hint);
        // Starts with no data; setData supplies the groups and their lessons.
        adapter = new ReplayCourseDownLoadAdapter(null);
        yddlRecyclelist.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged redraws a row in place instead of cross-fading
        // it.
        yddlRecyclelist.setItemAnimator(null);
        // Every tick change recounts the selection, so the hint and the select-all box follow the
        // adapter.
        adapter.setOnCheckChangeListener(new ReplayOnCheckChangeListener(yddlRecyclelist, adapter) {
            @Override
            public void onCalculateChanged(MultiItemEntity entity) {
                calculate();
            }
        });
        yddlRecyclelist.setAdapter(adapter);
        // By the time the click listener runs, the box has already toggled, so isChecked is the
        // new state given to every row.
        yddlCheckboxAll.setOnClickListener(v -> adapter.checkedAll(yddlCheckboxAll.isChecked()));
        findViewById(R.id.yd_dl_confirm_dialog_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.yd_dl_confirm_dialog_configm).setOnClickListener(v -> downLoadSelected());
        // Runs once with lessons still empty: the hint reads 0 chosen and the select-all box is
        // unchecked.
        calculate();
        getHttpListData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The course's replay cache was left: replays deleted there can be chosen again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplayRefreshData(ReplayRefreshDataEvent event) {
        // Events for other courses are ignored; a match reloads the whole list from the server.
        if (event.getCourseId() == mCourseDetail.getId()) {
            getHttpListData();
        }
    }

    /**
     * The download service changed a replay's state: its row shows the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent event) {
        // The loop does not stop at the first match, so every row with that lessonId takes the new
        // state.
        for (LessonsBean lesson : lessons) {
            if (lesson.getLessonId() == event.getLessonid()) {
                // The state is stored as the enum's name. A non-empty state is what takes a replay
                // out of getSelected and out of calculate's open count.
                lesson.setState(event.getState().getName());
                // indexOf searches the adapter's flat data, where each group row comes before its
                // lessons.
                adapter.notifyItemChanged(adapter.getData().indexOf(lesson));
            }
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText(R.string.replay_cache);
        Button back = findViewById(R.id.toolbar_left);
        // setCompoundDrawables draws with the drawable's own bounds, so setting them to its
        // minimum size is what makes the tinted arrow visible.
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        back.setCompoundDrawables(drawable, null, null, null);
        back.setOnClickListener(v -> finish());
        Button right = findViewById(R.id.toolbar_right);
        right.setText(R.string.cache_manage);
        right.setOnClickListener(v -> {
            Intent intent = new Intent(this, ReplayCacheManageActivity.class);
            // The cache manager gets the course id and its order id.
            intent.putExtra("COURSE_ID", mCourseDetail.getId());
            intent.putExtra("courseOrderId", mCourseDetail.getOrderId());
            startActivity(intent);
        });
    }

    /**
     * 回放列表: the course's replays by module; the ones stored before carry their state.
     */
    private void getHttpListData() {
        JsonObject in = BasicBean.newInstance(YunApplation.context);
        in.addProperty("appType", 1);
        in.addProperty("tSchoolId", Setting.getInstance().getSchoolId());
        in.addProperty("token", Setting.getInstance().getToken());
        in.addProperty("userId", Setting.getInstance().getUserId());
        in.addProperty("stuId", Setting.getInstance().getStuId());
        // The course id is sent under the name classTypeId.
        in.addProperty("classTypeId", mCourseDetail.getId());
        NetManager.postApiDataNoCache("course/getLivePlayBackRecords", in).subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
            @Override
            protected void onHandleSuccess(Response<String> resultString) {
                YunduoApiListResult<LivePlayBean> result = JsonUtil.json2Bean(resultString.body(), new TypeToken<YunduoApiListResult<LivePlayBean>>() {
                });
                // A null result, a non-zero flag and empty data each end with a toast and leave
                // the current list as it was.
                if (CheckUtil.isEmpty(result)) {
                    YDToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                } else if (result.getFlag() != 0) {
                    YDToastUtil.showStringToast(YunApplation.context, result.getMsg());
                } else if (CheckUtil.isEmpty(result.getData())) {
                    YDToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                } else {
                    setData(result.getData());
                }
            }
        });
    }

    private void setData(List<LivePlayBean> groups) {
        // Stored rows are keyed by lessonId; if two share an id, the one read last wins.
        Map<Long, LessonsBean> stored = new HashMap<>();
        for (LessonsBean lesson : SqlUtil.getReVideoListByKey(getMDaoSession(), mCourseDetail.getId(), Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId())) {
            stored.put(lesson.getLessonId(), lesson);
        }
        List<MultiItemEntity> data = new ArrayList<>();
        lessons.clear();
        for (LivePlayBean group : groups) {
            List<LessonsBean> groupLessons = new ArrayList<>();
            for (LessonsBean lesson : group.getLessons()) {
                LessonsBean old = stored.get(lesson.getLessonId());
                // A stored row replaces the server's object, so its saved state and fields show.
                // The server's copy of that replay is not used.
                groupLessons.add(old == null ? lesson : old);
            }
            // The group keeps the merged lessons both as its list and as expandable sub items;
            // expandAll needs the sub items.
            group.setLessons(groupLessons);
            for (LessonsBean lesson : groupLessons) {
                group.addSubItem(lesson);
            }
            // lessons was cleared above, so loading again after a refresh event does not duplicate
            // rows.
            lessons.addAll(groupLessons);
            data.add(group);
        }
        adapter.setNewData(data);
        // Expanding puts every lesson row into the adapter's data, which the state handler's
        // indexOf looks up.
        adapter.expandAll();
        calculate();
    }

    private com.dravadex.yunduoketang.database.dao.DaoSession getMDaoSession() {
        return YunApplation.getYunApplation().getMDaoSession();
    }

    /**
     * The ticked replays not chosen before.
     */
    private List<LessonsBean> getSelected() {
        List<LessonsBean> selected = new ArrayList<>();
        for (LessonsBean lesson : lessons) {
            // Only rows that are ticked and still have no state count: a ticked row already
            // WAITING is left out.
            if (lesson.getSelected() && CheckUtil.isEmpty(lesson.getState())) {
                selected.add(lesson);
            }
        }
        return selected;
    }

    /**
     * For example, five replays with two already downloading leave three open; ticking all three
     * gives count 3 equal to open 3, so the box is checked. Ticking two leaves it unchecked, and
     * with no open replays it stays unchecked.
     */
    private void calculate() {
        int count = getSelected().size();
        yddlTvCacheHint.setText("已选" + count + "个回放");
        int open = 0;
        for (LessonsBean lesson : lessons) {
            if (CheckUtil.isEmpty(lesson.getState())) {
                open++;
            }
        }
        yddlCheckboxAll.setChecked(open > 0 && count == open);
    }

    private void downLoadSelected() {
        List<LessonsBean> selected = getSelected();
        // The checks run in order: no choice, then no network, then mobile data. Each of the first
        // two shows a toast and stops.
        if (selected.isEmpty()) {
            YDToastUtil.showStringToast(this, "请选择要下载的回放");
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            YDToastUtil.showToast(this, R.string.network_unactive);
            return;
        }
        // On mobile data the dialog appears until someone confirms it once. The static
        // downloadHint flag then skips it for later downloads.
        if (NetworkUtils.isGSM(this) && !YunApplation.downloadHint) {
            new ExamDialog(this)
                    .setGreenTitle(getString(R.string.download_hint_title))
                    .setContent(getString(R.string.download_hint_content))
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightClick(dialog -> {
                        YunApplation.downloadHint = true;
                        dialog.dismiss();
                        // The list captured before the dialog opened is the one downloaded.
                        toDownload(selected);
                    })
                    .show();
        } else {
            toDownload(selected);
        }
    }

    /**
     * Hands the replays to the download engine as the user's downloads of the course: TalkFun's one
     * after another, the others each at once.
     */
    private void toDownload(List<LessonsBean> selected) {
        // TalkFun replays go into their own list for the service's separate queue.
        List<LessonsBean> ht = new ArrayList<>();
        List<LessonsBean> others = new ArrayList<>();
        for (LessonsBean lesson : selected) {
            // Course, user and company are the same keys setData uses to look stored rows up
            // again.
            lesson.setCourseId(mCourseDetail.getId());
            lesson.setUserId(Setting.getInstance().getUserId());
            lesson.setCompanyId(Setting.getInstance().getCompanyId());
            // WAITING takes these replays out of getSelected and out of calculate's open count
            // straight away.
            lesson.setState(DownloadState.WAITING.getName());
            // The tick is cleared so the row no longer shows as chosen.
            lesson.setSelected(false);
            // The live type is resolved from the lesson's live-type name.
            LiveCompanyTypeEnum type = LiveCompanyTypeEnum.getTypeEnumByName(lesson.getLiveType());
            if (type == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT) {
                ht.add(lesson);
            } else {
                if (type == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC || type == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC_CLOUD_CLASS) {
                    // CC's local player opens the file the downloader writes.
                    lesson.setLocalUrl(YunduoReplayDownloadService.lessonsBean2DownLoadBean(lesson).getPath());
                }
                others.add(lesson);
            }
        }
        // The other replays are queued before the TalkFun ones, and both go to the one shared
        // service instance.
        YunduoReplayDownloadService service = YunduoReplayDownloadService.getInstance();
        service.addDownLoadVideoList(others);
        service.addHTDownLoadVideoList(ht);
        // All rows redraw with their new state, and calculate brings the hint back to 0 chosen.
        adapter.notifyDataSetChanged();
        calculate();
        YDToastUtil.showStringToast(this, "已加入下载队列");
    }
}
