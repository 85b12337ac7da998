/*
 * Plays a Polyv video by its vid. The nested Builder puts the vid into the arguments of a new
 * fragment. onCreateView creates the PolyvVideoView and keeps it in a field, onViewCreated sets
 * the vid and starts playback, and onDestroyView destroys the view.
 */
package com.mellano.edu.view.fragment.workVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 作业视频（保利威视）：用视频id播放，由 Builder 建立。
 */
public class WorkVideoPolyvFragment extends Fragment {

    private static final String KEY_VID = "vid";

    private PolyvVideoView videoView;

    public static class Builder {
        private final String vid;

        public Builder(String vid) {
            this.vid = vid;
        }

        public WorkVideoPolyvFragment build() {
            WorkVideoPolyvFragment fragment = new WorkVideoPolyvFragment();
            Bundle args = new Bundle();
            args.putString(KEY_VID, vid);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        videoView = new PolyvVideoView(requireContext());
        return videoView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view kept in onCreateView is the one used here and in onDestroyView.
        // requireArguments throws unless the fragment came from Builder.build.
        videoView.setVid(requireArguments().getString(KEY_VID));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView.destroy();
    }
}
