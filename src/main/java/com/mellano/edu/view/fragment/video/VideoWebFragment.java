/*
 * Shows a web page in an X5WebView. newInstance stores the URL in the arguments, initView inflates
 * the layout and finds the web view, onActivityCreated then reads the URL and loads it, and
 * onDestroy tears the view down.
 */
package com.mellano.edu.view.fragment.video;

import android.os.Bundle;

import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

public class VideoWebFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance and onActivityCreated.
     */
    private static final String WEB_URL = "WEB_URL";
    private String mUrl;
    X5WebView videoWeb;

    public static VideoWebFragment newInstance(String webUrl) {
        VideoWebFragment fragment = new VideoWebFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_web);
        videoWeb = (X5WebView) mContentView.findViewById(R.id.video_web);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(WEB_URL);
        }
        // Relies on initView having run first so videoWeb is set; with no arguments mUrl stays
        // null.
        videoWeb.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors in this teardown are ignored so onDestroy always completes.
        try {
            videoWeb.loadUrl("");
            videoWeb.destroy();
        } catch (Exception exception) {
        }
    }
}
