/*
 * Observes one room's offline download and fans each reported state out to every lesson id
 * registered on it. addLessonid2List keeps the lesson id list distinct and removeLessonidFromList
 * shrinks it. HTDownloadController reads its size to decide when the room's listener can be
 * dropped. Each state change calls the static update methods of YunduoReplayDownloadService with
 * the lesson id and this listener's room id.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 回放缓存监听器
 */

public class HTDownloadListener implements DownLoadManager.DownLoadObserver {
    String TAG = getClass().getSimpleName();
    /**
     * Distinct lesson ids served by this room's download; the controller adds and removes entries.
     */
    List<Long> lessonidList = new ArrayList<>();
    String roomid;
    YunduoReplayDownloadService service;
    private final long lessonid;

    /**
     * The first lesson id is also kept in a final field. State callbacks report for every id in
     * lessonidList, including lessons that join later through the controller.
     */
    public HTDownloadListener(YunduoReplayDownloadService service, long lessonid, String roomid) {
        addLessonid2List(lessonid);
        this.roomid = roomid;
        this.service = service;
        this.lessonid = lessonid;
    }

    /********************************************************************************************/
    /******************************方便管理监听器******************************************************************/
    /********************************************************************************************/
    /**
     * 获取所有注册的监听器数目
     *
     * @return
     */
    public int getListenerNum() {
        return lessonidList.size();
    }

    /**
     * 添加body
     *
     * @param lessonid
     */
    public void addLessonid2List(long lessonid) {
        // Linear duplicate check, so registering the same lesson twice keeps a single entry.
        boolean contain = isContain(lessonid);
        if (!contain) {
            lessonidList.add(lessonid);
        }
    }

    /**
     * 删除body
     *
     * @param lessonid
     */
    public void removeLessonidFromList(long lessonid) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            int index = -1;
            for (int i = 0; i < lessonidList.size(); i++) {
                // Both sides compare as long values, since the Long element is unboxed.
                if (lessonidList.get(i) == lessonid) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // remove(int) drops by position; as ids are distinct, the first match is the only
                // one.
                lessonidList.remove(index);
            }
        }
    }

    /**
     * 是否已经存在
     *
     * @param lessonidList
     */
    public boolean isContain(long lessonidList) {
        boolean contain = false;
        // The parameter shadows the field, so this.lessonidList names the list; an empty list
        // gives false.
        if (CheckUtil.isNotEmpty(this.lessonidList)) {
            Iterator<Long> list_Iter = this.lessonidList.iterator();
            while (list_Iter.hasNext()) {
                long vals = list_Iter.next();
                if (lessonidList == vals) {
                    return true;
                }
            }
        }
        return contain;
    }

    /**
     * 更新视频缓存数据
     *
     * @param videoDownloadInfo
     */
    @Override
    public void onDownLoadInfoChange(DownloadInfoMode videoDownloadInfo) {
        // The state is read once and applied to every lesson in the loop.
        int state = videoDownloadInfo.state;
        // State 1 only refreshes progress. The other listed states replace the stored state for
        // each registered lesson and this room. Unlisted states change nothing.
        for (long lessonid : new ArrayList<>(lessonidList)) {
            switch (state){
                case 1:
                    YunduoReplayDownloadService.refreshVideoState( lessonid,roomid, DownloadState.DOWNLOGING);
                    break;
                case 2:
                    YunduoReplayDownloadService.changeVideoState(lessonid,roomid, DownloadState.NORMAL);
                    break;
                case 5:
                    YunduoReplayDownloadService.changeVideoState(lessonid,roomid, DownloadState.COMPLETED);
                    break;
                case 4:
                    YunduoReplayDownloadService.changeVideoState( lessonid,roomid, DownloadState.ERROR);
                    break;
                case 3:
                    YunduoReplayDownloadService.changeVideoState(lessonid,roomid, DownloadState.WAITING);
                    break;
            }
        }
    }
}
