/*
 * Uses ButterKnife to bind QaProtocolContentDialog's container and X5WebView fields and route
 * clicks on its cancel and confirm buttons to viewClick. Views are found under the dialog's decor
 * view or a given root, and unbind clears the fields and listeners exactly once.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

public class QaProtocolContentDialog_ViewBinding implements Unbinder {
  private QaProtocolContentDialog target;

  private View view7f090538;

  private View view7f090539;

  public QaProtocolContentDialog_ViewBinding(QaProtocolContentDialog target) {
    // The dialog's window decor view is the search root, so the window must already have its
    // content before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QaProtocolContentDialog_ViewBinding(final QaProtocolContentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field it was meant for.
    target.fl_all = Utils.findRequiredView(source, R.id.fl_all, "field 'fl_all'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.confirm_dialog_cancel, "method 'viewClick'");
    view7f090538 = view;
    // Both buttons share viewClick, which tells them apart by the view passed in; the debouncing
    // listener drops a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_dialog_configm, "method 'viewClick'");
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QaProtocolContentDialog target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_all = null;
    target.webView = null;

    view7f090538.setOnClickListener(null);
    view7f090538 = null;
    view7f090539.setOnClickListener(null);
    view7f090539 = null;
  }
}
