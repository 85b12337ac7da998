// Stand-in for the BaiJiaYun SDK's download manager (the SDK is not served by any registry): it
// keeps the replay download tasks it was asked to create, in the folder it was given; a task
// needs the school's private domain (BJYPlayerSDK.CUSTOM_DOMAIN) and a replay token.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app-wide list of BaiJiaYun download tasks.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder;
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        this.preferredDefinitions = definitions;
    }

    /** The stand-in keeps its tasks in memory, so there is nothing stored to read again. */
    public void loadDownloadInfo() {
    }

    /**
     * A new task for the replay of the room (and session); fails without a private domain or
     * token, as the SDK's server refuses such a request.
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String token, String extraInfo) {
        return Observable.fromCallable(() -> {
            if (BJYPlayerSDK.CUSTOM_DOMAIN == null || BJYPlayerSDK.CUSTOM_DOMAIN.isEmpty()) {
                throw new IllegalStateException("未设置个性域名");
            }
            if (token == null || token.isEmpty()) {
                throw new IllegalArgumentException("回放token为空");
            }
            DownloadModel model = new DownloadModel();
            model.roomId = roomId;
            model.sessionId = sessionId;
            model.videoId = roomId;
            model.videoName = name;
            model.token = token;
            model.extraInfo = extraInfo;
            model.targetFolder = targetFolder;
            model.targetName = roomId + "_" + sessionId + "_" + preferredDefinitions.get(0) + ".mp4";
            DownloadTask task = new DownloadTask(model);
            synchronized (tasks) {
                tasks.add(task);
            }
            return task;
        });
    }

    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        synchronized (tasks) {
            for (DownloadTask task : tasks) {
                if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                    return task;
                }
            }
        }
        return null;
    }

    public List<DownloadTask> getAllTasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    public void deleteTask(DownloadTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
        task.delete();
    }
}
