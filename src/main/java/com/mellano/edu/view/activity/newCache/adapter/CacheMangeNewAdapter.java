/*
 * Binds a two-level list of cached videos, with chapter rows (type 0) and download rows (type 1)
 * in one flat data list. Download rows take their state from the download service's map when it
 * has the lesson. Their byte counts come from the CC downloader or the Polyv database, picked by
 * the video's storage type. Tick changes from either kind of row go through checkChanged to the
 * check listener, which keeps chapter and download ticks in step. The row-click handler reads
 * clickBoxIsShowFlag and isBuy at tap time, but the box's visibility changes only on the next
 * bind.
 */
package com.mellano.edu.view.activity.newCache.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.view.event.DownLaodItemClickEventBus;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.cc.DownloadInfo;
import com.mellano.edu.view.activity.cc.downloadutil.DownloadController;
import com.mellano.edu.view.activity.cc.downloadutil.DownloaderWrapper;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.newCache.listener.CacheOnCheckChangeListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The cache manager's list: chapters (VideoCourseBean) with their downloads (DownLoadVideo), each
 * download with its state and progress. In edit mode (clickBoxIsShowFlag 1) rows carry ticks; in
 * browse mode a tap on a download is posted as DownLaodItemClickEventBus.
 */
public class CacheMangeNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /** 1 while the ticks show. */
    public int clickBoxIsShowFlag = 0;

    private final CacheManageActivity2 activity;
    private final PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * May stay null; checkChanged and checkedAll skip it then, so a tick changes only the box
     * itself.
     */
    private CacheOnCheckChangeListener onCheckChangeListener;
    /** false once the course is no longer the user's: rows no longer react. */
    private boolean isBuy = true;

    public CacheMangeNewAdapter(CacheManageActivity2 activity, List<MultiItemEntity> data, PolyvDownloadSQLiteHelper downloadSQLiteHelper) {
        super(data);
        this.activity = activity;
        this.downloadSQLiteHelper = downloadSQLiteHelper;
        // View type 0 is the chapter layout and 1 the download layout; convert relies on
        // getItemType returning these same numbers.
        addItemType(0, R.layout.item_cache_manage_group);
        addItemType(1, R.layout.item_cache_manage_child);
    }

    public void setOnCheckChangeListener(CacheOnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setIsBug(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Ticks or unticks every chapter and download.
     */
    public void checkedAll(boolean checked) {
        // Only chapters are visited, and their downloads are reached through getVideo(), so a
        // download is ticked here only if a chapter lists it.
        for (MultiItemEntity item : getData()) {
            if (item instanceof VideoCourseBean) {
                ((VideoCourseBean) item).setGroupSelected(checked);
                for (DownLoadVideo video : ((VideoCourseBean) item).getVideo()) {
                    video.setSelected(checked);
                }
            }
        }
        notifyDataSetChanged();
        // The listener is told with the first row; the empty check keeps get(0) from throwing on
        // an empty list.
        if (onCheckChangeListener != null && !getData().isEmpty()) {
            onCheckChangeListener.onCalculateChanged(getData().get(0));
        }
    }

    @Override
    public long getItemId(int position) {
        MultiItemEntity item = getItem(position);
        if (item instanceof DownLoadVideo) {
            return ((DownLoadVideo) item).getLessonId();
        }
        // Lesson ids are used as they are, and chapter ids are mapped to -id-1 (id 0 gives -1, id
        // 7 gives -8). Chapter and lesson ids therefore cannot collide while both are
        // non-negative; any other row falls back to its position.
        return item instanceof VideoCourseBean ? -((VideoCourseBean) item).getId() - 1 : position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        CheckBox box = helper.getView(R.id.cache_item_cb);
        box.setVisibility(clickBoxIsShowFlag == 1 ? View.VISIBLE : View.GONE);
        // Drops the listener left by the item this holder showed before; each branch below sets a
        // fresh one.
        box.setOnClickListener(null);
        if (item.getItemType() == 0) {
            VideoCourseBean chapter = (VideoCourseBean) item;
            helper.setText(R.id.cache_item_name, chapter.getChapterName());
            box.setChecked(chapter.isGroupSelected());
            // A click listener rather than a checked-change listener, so the setChecked calls made
            // while binding never report a change.
            box.setOnClickListener(v -> checkChanged(item, box.isChecked(), 0));
            return;
        }
        DownLoadVideo video = (DownLoadVideo) item;
        // Hands the activity this lesson's current row position, refreshed on every bind.
        activity.addPostion(video.getLessonId(), helper.getLayoutPosition());
        helper.setText(R.id.cache_item_name, video.getVideoName());
        box.setChecked(video.getSelected());
        box.setOnClickListener(v -> checkChanged(item, box.isChecked(), 1));
        DownLoadVideo tracked = YunduoDownloadService.getDownLoadVideoFromMap(video.getLessonId());
        // The download service's entry is used when it tracks the lesson; otherwise the state
        // stored on the row item decides.
        DownloadState state = DownloadState.getTypeEnumByName(tracked == null ? video.getState() : tracked.getState());
        long[] progress = progress(video);
        ProgressBar bar = helper.getView(R.id.cache_item_progress);
        // Percent of bytes done: 30 of 120 gives 30*100/120 = 25, and a zero total gives 0 instead
        // of dividing by zero.
        bar.setProgress(progress[1] == 0 ? 0 : (int) (progress[0] * 100 / progress[1]));
        bar.setVisibility(state == DownloadState.COMPLETED ? View.GONE : View.VISIBLE);
        ((TextView) helper.getView(R.id.cache_item_state)).setText(state.getDesc()
                + (progress[1] == 0 ? "" : " " + FileUtils.getFileSizeBySize(progress[0]) + "/" + FileUtils.getFileSizeBySize(progress[1])));
        helper.itemView.setOnClickListener(v -> {
            // Rows of a course that is no longer the user's ignore taps entirely, in both modes.
            if (!isBuy) {
                return;
            }
            if (clickBoxIsShowFlag == 1) {
                // In edit mode a tap anywhere on the row flips its tick and reports the new state,
                // just as a tap on the box would.
                box.setChecked(!box.isChecked());
                checkChanged(item, box.isChecked(), 1);
            } else {
                // In browse mode the tap goes out on the EventBus with code 1 and the download for
                // whoever subscribes.
                EventBus.getDefault().post(new DownLaodItemClickEventBus(1, video));
            }
        });
    }

    /** Bytes arrived and in all of the download, as its provider keeps them. */
    private long[] progress(DownLoadVideo video) {
        // CC downloads report start and end from their live downloader wrapper; any other storage
        // type is looked up in the Polyv download database by vid.
        if (VideoStorageTypeEnum.getTypeEnumByName(video.getStorageType()) == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
            DownloaderWrapper wrapper = DownloadController.getDownloaderWrapperByVid(video.getVid());
            DownloadInfo info = wrapper == null ? null : wrapper.getDownloadInfo();
            // With no wrapper or no info both values are 0, which shows an empty bar and no size
            // text.
            return info == null ? new long[2] : new long[]{info.getStart(), info.getEnd()};
        }
        PolyvDownloadInfo info = downloadSQLiteHelper.getDownloadFileByVid(video.getVid());
        return info == null ? new long[2] : new long[]{info.getPercent(), info.getTotal()};
    }

    private void checkChanged(MultiItemEntity item, boolean checked, int type) {
        if (onCheckChangeListener != null) {
            // Passes the whole data list so the listener can find the chapter that holds a ticked
            // download.
            onCheckChangeListener.onCheckedChanged(getData(), item, checked, type);
        }
    }
}
