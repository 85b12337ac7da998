/*
 * Binds MeetVideo2Fragment's recyclerView and tv_hint_msg fields to views found by id in the
 * inflated layout, after the base class binding runs, and nulls them on unbind.
 * findRequiredViewAsType fails if a view is missing or of the wrong type; a second unbind throws
 * because target was already cleared.
 */
package com.mellano.edu.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.BaseFragment_ViewBinding;

public class MeetVideo2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private MeetVideo2Fragment target;

  public MeetVideo2Fragment_ViewBinding(MeetVideo2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_hint_msg = Utils.findRequiredViewAsType(source, R.id.tv_hint_msg, "field 'tv_hint_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetVideo2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_hint_msg = null;

    super.unbind();
  }
}
