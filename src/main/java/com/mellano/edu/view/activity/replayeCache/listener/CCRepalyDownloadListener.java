/*
 * Turns CC download callbacks into replay lesson states and messages. Status and progress events
 * update the lesson's stored DownloadState through YunduoReplayDownloadService. Error codes either
 * mark the lesson failed or show a toast, and the data-loaded callbacks do nothing.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import android.text.TextUtils;

import com.bokecc.dwlivedemo.download.DownLoadBean;
import com.bokecc.dwlivedemo.download.DownLoadTaskListener;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.List;

/**
 * CC 回放缓存监听
 *
 *
 */

public class CCRepalyDownloadListener implements DownLoadTaskListener {
    @Override
    public void error(DownLoadBean mData, int errorCode, String errorMessage) {
        // Codes 3 and 5 mark the lesson as failed. The other listed codes only show a message,
        // and unlisted codes are ignored.
        switch (errorCode) {
            case 3:
            case 5:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.ERROR);
                break;
            case 6:
                showToast("更新本地数据库失败");
                break;
            case 2:
                showToast("删除失败");
                break;
            case 4:
                showToast("暂停失败");
                break;
            case 12:
                showToast("重复下载");
                break;
        }
    }

    /**
     * Maps the library's numeric status to a DownloadState for the lesson and room carried in
     * mData.
     */
    @Override
    public void statusChange(int status, DownLoadBean mData) {
        // Statuses 4 and 10 both end as COMPLETED and 0 as WAITING; any other status leaves the
        // stored state unchanged.
        switch (status) {
            case 1:
                //下载中
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.DOWNLOGING);
                break;
            case 4:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.COMPLETED);
            case 10:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.COMPLETED);
                break;
            case 3:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.PAUSEING);
                break;
            case 5:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.ERROR);
                break;
            case 0:
                YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), mData.getRoomId(), DownloadState.WAITING);
                break;
        }


    }

    @Override
    public void onProcess(DownLoadBean mData) {

        // Unlike the status and error callbacks, progress keys the entry by the bean's id, not its
        // room id. It first refreshes and then replaces the state with DOWNLOGING.
        YunduoReplayDownloadService.refreshVideoState(mData.getLessonId(), String.valueOf(mData.getId()), DownloadState.DOWNLOGING);
        YunduoReplayDownloadService.changeVideoState(mData.getLessonId(), String.valueOf(mData.getId()),DownloadState.DOWNLOGING);
    }


    /**
     * Adding data and loading the full list need no reaction here.
     */
    @Override
    public void addDateSuccess(DownLoadBean mData) {

    }

    @Override
    public void getAllDateResult(List<DownLoadBean> list) {

    }

    /**
     * Null or empty messages are dropped, so no blank toast appears.
     */
    private void showToast(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            YDToastUtil.show(errorMessage);
        }
    }
}
