// Stand-in for the Gensee SDK's recording player (the SDK is not served by any registry): only its
// listener, which the stand-in player never calls.
package com.gensee.media;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

public class VODPlayer {

    /**
     * What a recording's playback reports.
     */
    public interface OnVodPlayListener {
        void onPosition(int position);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onChatCensor(String word, String replace);

        void onSeek(int time);

        void onVideoSize(int width, int height, int vid);

        void onVideoStart();

        void onVideoEnd();

        void onAudioLevel(int level);

        void onCaching(boolean paused);

        void onLayoutSet(int style, int naviBtVisible);

        void onBroadCastMsg(List<BroadCastMsg> broadcastMsgs);

        void onPageSize(int width, int height, int docId);

        void onDocInfo(List<DocInfo> docInfos);

        void onChat(List<ChatMsg> chatMsgs);

        void onInit(int watchStatus, boolean hasQa, int liveRoomType, List<DocInfo> docInfos);

        void onError(int errCode);

        void onRecordInfo(long startTime, long duration, long fileSize);
    }
}
