/*
 * Plays a Baijiayun online video inside a fragment. newInstance stores the video id and token in
 * the arguments, and onCreateView returns a bare BJYVideoView. onViewCreated builds a player
 * without looping, background audio or breakpoint resume, binds it to that view, loads the video
 * and starts it. onDestroyView releases the player. The arguments are read with requireArguments,
 * so the fragment has to be made through newInstance.
 */
package com.mellano.edu.view.fragment.workVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

/**
 * 作业视频（百家云）：用视频id和播放凭证播放。
 */
public class WorkVideoBjyFragment extends Fragment {

    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_TOKEN = "token";

    private IBJYVideoPlayer videoPlayer;

    public static WorkVideoBjyFragment newInstance(long videoId, String token) {
        WorkVideoBjyFragment fragment = new WorkVideoBjyFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_VIDEO_ID, videoId);
        args.putString(KEY_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new BJYVideoView(requireContext(), null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new player is built each time the view is created, matching the release in
        // onDestroyView.
        videoPlayer = new VideoPlayerFactory.Builder().setContext(getContext())
                .setSupportLooping(false)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(false)
                .build();
        ((BJYVideoView) view).initPlayer(videoPlayer);
        videoPlayer.setupOnlineVideoWithId(requireArguments().getLong(KEY_VIDEO_ID), requireArguments().getString(KEY_TOKEN));
        videoPlayer.play();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // videoPlayer is assigned only in onViewCreated, so this release relies on that having run
        // for the same view.
        videoPlayer.release();
    }
}
