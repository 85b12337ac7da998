/*
 * Fills the question page's view fields from its layout and clears them again in unbind. The
 * one-argument constructor searches the activity's decor view. Each lookup throws if the id is
 * missing or the view has another type.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.dravadex.yunduoketang.view.widget.YdTk2NullView;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebView;
import com.mellano.edu.R;

/**
 * Binds the question page's toolbar, web view, background view and empty view.
 */
public class YdTk2TopicActivity_ViewBinding implements Unbinder {
  private YdTk2TopicActivity target;

  public YdTk2TopicActivity_ViewBinding(YdTk2TopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YdTk2TopicActivity_ViewBinding(YdTk2TopicActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.yd_tk2_webview, "field 'mWebView'", BridgeWebView.class);
    target.topicView = Utils.findRequiredView(source, R.id.yd_tk2_id_topic, "field 'topicView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.yd_tk2_id_null_view, "field 'emptyView'", YdTk2NullView.class);
  }

  @Override
  public void unbind() {
    YdTk2TopicActivity target = this.target;
    // A second unbind throws, and target is dropped so this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.topicView = null;
    target.emptyView = null;
  }
}
