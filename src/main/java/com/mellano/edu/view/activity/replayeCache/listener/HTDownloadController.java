/*
 * Keeps one HTDownloadListener per room id in a static map, so several lessons downloading the
 * same room share a single observer that reports to each of them. Adding a lesson reuses or
 * creates that listener. Clearing removes the lesson and drops the map entry once no lesson
 * remains.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 回放监听控制器
 *
 *
 */

public class HTDownloadController {
    /**所有的监听缓存器*/
    private static Map<String, HTDownloadListener> map = new HashMap<>();

    /**
     * 根据id 获取视频key
     * @param id 视频id
     * @return
     */
    public static HTDownloadListener getHTDownloadListenerById(String id){
          // Returns null when the room has no listener.
          return map.get(id);
    }

    /**
     * 根据课件手动创建一个下载监听器  并且缓存
     * @return
     */
    public static HTDownloadListener addHTDownloadListener(YunduoReplayDownloadService yunduoReplayDownloadService,long lessonid,String roomid){
        HTDownloadListener htDownloadListener = getHTDownloadListenerById(roomid);
        if (CheckUtil.isEmpty(htDownloadListener)){
            htDownloadListener=new HTDownloadListener(yunduoReplayDownloadService,lessonid,roomid);
        }else {
            htDownloadListener.addLessonid2List(lessonid);
        }
        // Putting an existing listener back under its room is harmless.
        map.put(roomid, htDownloadListener);
        return htDownloadListener;
    }

    /**
     * 根据房间id 直播视频Id清除监听器
     * 返回还有没有该监听器
     */
    public static boolean clearHTDownloadListener(long lessonid,String roomid){
        HTDownloadListener htDownloadListener = getHTDownloadListenerById(roomid);
        if (CheckUtil.isNotEmpty(htDownloadListener)){
            htDownloadListener.removeLessonidFromList(lessonid);
            // Example: lessons 7 and 9 share room r. Clearing 7 returns true; clearing 9 then
            // empties the list, removes r and returns false. An unknown room also returns false.
            if (htDownloadListener.getListenerNum() > 0){
               return true;
            }else{
                map.remove(roomid);
            }
        }
        return false;
    }

}
