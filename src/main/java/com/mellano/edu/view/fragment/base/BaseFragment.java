package com.mellano.edu.view.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;

/**
 * Base of the app's fragments: initView sets the content with setContentView (then held in
 * mContentView), setListener wires it. The visibility hooks follow setUserVisibleHint: the first
 * time the fragment is shown onFirstUserVisible, later onUserVisible, and onUserInvisible when
 * it is hidden again.
 */
public abstract class BaseFragment extends Fragment {

    protected View mContentView;

    protected Context context;

    private FrameLayout mRoot;

    private boolean isFirstVisible = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        mRoot = new FrameLayout(context);
        initView(savedInstanceState);
        setListener();
        return mRoot;
    }

    /**
     * 设置布局
     */
    protected void setContentView(int layoutId) {
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, mRoot, false);
        mRoot.removeAllViews();
        mRoot.addView(mContentView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible(true);
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    /**
     * 提示
     */
    public void notice(String msg) {
        YDToastUtil.show(msg);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    public abstract void onFirstUserVisible(boolean isFirstVisible);

    public abstract void onUserVisible();

    public abstract void onUserInvisible();
}
