package com.mellano.edu.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.BaseFragment_ViewBinding;

/**
 * Binds the three sections (list, title, empty hint, load-more), the empty view and the scroll view.
 */
public class MeetLiveFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MeetLiveFragment target;

  public MeetLiveFragment_ViewBinding(MeetLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tv_hint_msg = Utils.findRequiredViewAsType(source, R.id.tv_hint_msg, "field 'tv_hint_msg'", EmptyHintView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_meet_course_live_content, "field 'contentLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.recyclerViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.recyclerview0, "field 'recyclerViews'", RecyclerView.class),
        Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerViews'", RecyclerView.class),
        Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerViews'", RecyclerView.class));
    target.tv_head_titles = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_head_title0, "field 'tv_head_titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_head_title1, "field 'tv_head_titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_head_title2, "field 'tv_head_titles'", TextView.class));
    target.tv_empty_hints = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_empty_hint0, "field 'tv_empty_hints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_empty_hint1, "field 'tv_empty_hints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_empty_hint2, "field 'tv_empty_hints'", TextView.class));
    target.tv_load_mores = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_load_more0, "field 'tv_load_mores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_load_more1, "field 'tv_load_mores'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_load_more2, "field 'tv_load_mores'", TextView.class));
    target.linearLayoutTitles = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.yd_meet_course_live_today_title_layout, "field 'linearLayoutTitles'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.yd_meet_course_live_follow_title_layout, "field 'linearLayoutTitles'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.yd_meet_course_live_history_title_layout, "field 'linearLayoutTitles'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    MeetLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint_msg = null;
    target.contentLayout = null;
    target.mScrollView = null;
    target.recyclerViews = null;
    target.tv_head_titles = null;
    target.tv_empty_hints = null;
    target.tv_load_mores = null;
    target.linearLayoutTitles = null;

    super.unbind();
  }
}
