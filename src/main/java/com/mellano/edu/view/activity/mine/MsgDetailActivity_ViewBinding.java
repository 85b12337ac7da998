/*
 * Connects MsgDetailActivity to its layout through ButterKnife. The constructor finds the title,
 * time and content views and the back button, and gives the button a debounced listener that calls
 * back(). unbind() nulls the activity's five view fields and removes that listener. It throws if
 * called a second time.
 */
package com.mellano.edu.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellano.edu.R;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  /**
   * Keeps the back button so unbind() can detach its listener, which holds the activity.
   */
  private View view2131302201;

  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    // Throws IllegalStateException if toolbar_back is missing or is not a Button.
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    view2131302201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.msg_detail_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.msg_detail_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.msg_detail_content, "field 'content'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MsgDetailActivity target = this.target;
    // target is nulled before anything else is cleared, so a repeated call fails here instead of
    // reaching the cleared button field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.time = null;
    target.title = null;
    target.content = null;

    view2131302201.setOnClickListener(null);
    view2131302201 = null;
  }
}
