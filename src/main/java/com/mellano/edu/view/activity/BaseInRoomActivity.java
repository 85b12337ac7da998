/*
 * Tracks whether the screen was opened from a live or replay room. Once at least three seconds
 * have passed, it posts a leave request for that room on the next onResume. Either init method
 * records the class type and lesson id, marks one room kind, and schedules the delayed message
 * that arms valideTransportRequest.
 */
package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    boolean isInLiveRoom;
    boolean isInREPLAYRoom;
    int classType;
    String classLessonId;
    boolean valideTransportRequest = false;

    public void initInLiveRoomParam(int classType, String classLessonId) {
        isInLiveRoom = true;
        this.classType = classType;
        this.classLessonId = classLessonId;
        isInREPLAYRoom = false;
        // Example: init at 0 s and a resume at 1 s sends nothing; a resume after 3 s posts the
        // leave event once, because onResume then clears the flags.
        validHandler.sendEmptyMessageDelayed(1000, 3000);
    }

    public void initInREPLAYRoom(int classType, String classLessonId) {
        isInREPLAYRoom = true;
        this.classType = classType;
        this.classLessonId = classLessonId;
        isInLiveRoom = false;
        validHandler.sendEmptyMessageDelayed(1000, 3000);
    }

    /**
     * Bound to the creating thread's looper, the main thread here, so the flag is set on the same
     * thread that reads it in onResume.
     */
    Handler validHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                valideTransportRequest = true;
            }
        }
    };

    @Override
    protected void onResume() {
        // Clearing the flag first means a later resume needs a fresh init call before another
        // leave request can go out.
        if (valideTransportRequest && (isInLiveRoom || isInREPLAYRoom)) {
            valideTransportRequest = false;
            Map<String, String> map = new HashMap<>();
            map.put("classType", "" + classType);
            map.put("classLessonId", classLessonId);
            if (isInLiveRoom) {
                //直播间请求离开
                isInLiveRoom = false;
                EventBus.getDefault().post(
                    new TransportRequestEvent(TransportReqTypeMsg.NETTY_LIVE_OUT_REQ, map));
            }
            if (isInREPLAYRoom) {
                //回放间请求离开
                isInREPLAYRoom = false;
                EventBus.getDefault().post(
                    new TransportRequestEvent(TransportReqTypeMsg.NETTY_REPLAY_OUT_REQ, map));

            }
        }
        super.onResume();
    }
}
