package com.mellano.edu.view.fragment;

import com.mellano.edu.view.fragment.base.BaseFragment;

/**
 * A fragment inside a scrolling parent: the parent asks whether it can still scroll and hands it
 * the rest of a fling.
 */
public abstract class ScrollBaseFragment extends BaseFragment {

    public abstract boolean canScrollVertically(int direction);

    public abstract void onFlingOver(int y, long duration);
}
