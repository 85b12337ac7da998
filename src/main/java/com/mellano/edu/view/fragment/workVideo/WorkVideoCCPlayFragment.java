/*
 * Plays a CC video inside a fragment. newInstance stores the video id and a selling flag in the
 * arguments. onCreateView builds a FrameLayout holding one full-size SurfaceView. onViewCreated
 * creates a DWMediaPlayer in video mode, hands it the surface once the surface exists, and sets
 * the video id with the CC user id and API key from Setting. Playback starts when async
 * preparation finishes, and onDestroyView releases the player.
 */
package com.mellano.edu.view.fragment.workVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;

/**
 * 作业视频（CC）：用视频id和网校的 CC 账号播放，准备好后开始。
 */
public class WorkVideoCCPlayFragment extends Fragment {

    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_IS_SELLING = "isSelling";

    private DWMediaPlayer player;

    public static WorkVideoCCPlayFragment newInstance(String videoId, boolean isSelling) {
        WorkVideoCCPlayFragment fragment = new WorkVideoCCPlayFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_ID, videoId);
        args.putBoolean(KEY_IS_SELLING, isSelling);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        // The SurfaceView must stay child 0, because onViewCreated finds it by that index and
        // casts it; adding a view before it would break that cast.
        frame.addView(new SurfaceView(requireContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player = new DWMediaPlayer();
        player.setDefaultPlayMode(MediaMode.VIDEO, null);
        ((SurfaceView) ((FrameLayout) view).getChildAt(0)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            }
        });
        player.setVideoPlayInfo(requireArguments().getString(KEY_VIDEO_ID), Setting.getInstance().getCCUserId(), Setting.getInstance().getCCApiKey(), "", requireContext());
        // prepareAsync returns before the player is ready, so start waits for the prepared
        // callback. The listener is set before prepareAsync so that the callback cannot be missed.
        player.setOnPreparedListener(mediaPlayer -> player.start());
        player.prepareAsync();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
    }
}
