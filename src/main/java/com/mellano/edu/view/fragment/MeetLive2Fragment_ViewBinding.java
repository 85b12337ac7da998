/*
 * Binds MeetLive2Fragment's list, hint and load-more views from the given root view, and clears
 * them again on unbind.
 */
package com.mellano.edu.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.BaseFragment_ViewBinding;

public class MeetLive2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private MeetLive2Fragment target;

  public MeetLive2Fragment_ViewBinding(MeetLive2Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view id is missing or has the wrong type, so the layout must
    // contain all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_hint_msg = Utils.findRequiredViewAsType(source, R.id.tv_hint_msg, "field 'tv_hint_msg'", TextView.class);
    target.tv_load_more = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tv_load_more'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetLive2Fragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_hint_msg = null;
    target.tv_load_more = null;

    super.unbind();
  }
}
