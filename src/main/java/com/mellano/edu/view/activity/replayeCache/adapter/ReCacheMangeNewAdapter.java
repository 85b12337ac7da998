/*
 * Binds each replay row of the cache list to its download state and decides what a tap does.
 * convertLesson takes the live state from YunduoReplayDownloadService when the service tracks the
 * lesson, and the stored state string otherwise. It then hands that state to onLessonClick through
 * the row's listener. Module rows and check boxes come from ReplayCheckAdapter. clickBoxIsShowFlag
 * is read only while binding, so a change to it shows after the list is rebound.
 */
package com.mellano.edu.view.activity.replayeCache.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.baijiayun.download.DownloadManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.view.event.ReDownLaodItemClickEventBus;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.replayeCache.ReplayCacheManageActivity;
import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * The replay cache list with each replay's download state. While editing (clickBoxIsShowFlag 1)
 * the rows show check boxes; otherwise a tap plays a completed replay and pauses or starts the
 * others.
 */
public class ReCacheMangeNewAdapter extends ReplayCheckAdapter {

    /** 1 while rows are chosen for deletion. */
    public int clickBoxIsShowFlag;
    /**
     * Receives each lesson id with its row position through addPostion whenever a replay row is
     * bound.
     */
    private final ReplayCacheManageActivity activity;

    public ReCacheMangeNewAdapter(ReplayCacheManageActivity activity, List<MultiItemEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        MultiItemEntity item = getItem(position);
        if (item instanceof LessonsBean) {
            return ((LessonsBean) item).getLessonId();
        }
        // Module rows get negative ids, so they cannot meet a lesson id as long as lesson ids are
        // non-negative: module 0 gives -1 and module 5 gives -6. Any other item falls back to its
        // position.
        return item instanceof LivePlayBean ? -((LivePlayBean) item).getModuleId() - 1 : position;
    }

    @Override
    protected void convertLesson(BaseViewHolder helper, LessonsBean lesson, CheckBox checkBox) {
        activity.addPostion(lesson.getLessonId(), helper.getAdapterPosition());
        // The service's state wins while the service holds the lesson; otherwise the state name
        // saved on the lesson is looked up.
        DownloadState state = YunduoReplayDownloadService.getDownLoadVideoFromMap(lesson.getLessonId()) != null
                ? YunduoReplayDownloadService.getVideoState(lesson.getLessonId()) : DownloadState.getTypeEnumByName(lesson.getState());
        String text = state.getDesc();
        // Only completed replays show their size, as the state's description, a space, then the
        // size text built by FileUtils.
        if (state == DownloadState.COMPLETED) {
            text += " " + FileUtils.getFileSizeBySize(YunduoReplayDownloadService.getVideoSize(lesson));
        }
        helper.setText(R.id.re_tv_lesson_state, text);
        // The state is captured when the row is bound, so a tap acts on the state last shown
        // rather than on any newer one.
        helper.itemView.setOnClickListener(v -> onLessonClick(lesson, checkBox, state));
    }

    @Override
    protected void convertCheckBox(CheckBox checkBox) {
        checkBox.setVisibility(clickBoxIsShowFlag == 1 ? View.VISIBLE : View.GONE);
    }

    private void onLessonClick(LessonsBean lesson, CheckBox checkBox, DownloadState state) {
        if (clickBoxIsShowFlag == 1) {
            // While editing, a tap on the row toggles the box and runs its click listener, so the
            // selection is reported the same way as a tap on the box itself.
            checkBox.performClick();
            return;
        }
        List<LessonsBean> lessons = Collections.singletonList(lesson);
        switch (state) {
            case COMPLETED:
                // A finished replay is posted for playback. BJY lessons also carry their download
                // task, looked up by the room number, which must parse as a long. Other lessons
                // carry null.
                EventBus.getDefault().post(new ReDownLaodItemClickEventBus(1, lesson, LiveCompanyTypeEnum.getTypeEnumByName(lesson.getLiveType()) == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BJY
                        ? DownloadManager.getInstance(mContext).getTaskByRoom(Long.parseLong(lesson.getLiveRoomNo()), 0) : null));
                break;
            // Waiting and running downloads are stopped, and every other state that is not
            // completed starts the download, each for this one lesson alone.
            case WAITING:
            case DOWNLOGING:
                YunduoReplayDownloadService.stopAllDownLoadVideo(lessons);
                break;
            default:
                YunduoReplayDownloadService.getInstance().startAllDownLoadVideo(lessons);
                break;
        }
    }
}
