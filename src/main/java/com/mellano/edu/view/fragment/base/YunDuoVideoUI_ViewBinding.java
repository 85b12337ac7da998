package com.mellano.edu.view.fragment.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.YdSpectrumView;
import com.mellano.edu.R;

public class YunDuoVideoUI_ViewBinding implements Unbinder {
  private YunDuoVideoUI target;

  @UiThread
  public YunDuoVideoUI_ViewBinding(YunDuoVideoUI target) {
    this(target, target);
  }

  @UiThread
  public YunDuoVideoUI_ViewBinding(YunDuoVideoUI target, View source) {
    this.target = target;

    target.llTitleAndAudio = Utils.findRequiredViewAsType(source, R.id.ll_title_and_audio, "field 'llTitleAndAudio'", LinearLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", FrameLayout.class);
    target.ivMoreSettings = Utils.findRequiredViewAsType(source, R.id.iv_more_settings, "field 'ivMoreSettings'", ImageView.class);
    target.flSvView = Utils.findRequiredViewAsType(source, R.id.fl_sv_view, "field 'flSvView'", FrameLayout.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", YdSpectrumView.class);
    target.ivLockOrUnlock = Utils.findRequiredViewAsType(source, R.id.iv_lock_or_unlock, "field 'ivLockOrUnlock'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.linearHolderSpeed = Utils.findRequiredViewAsType(source, R.id.linear_holder_speed, "field 'linearHolderSpeed'", LinearLayout.class);
    target.tvHolderSpeed = Utils.findRequiredViewAsType(source, R.id.tv_holder_speed, "field 'tvHolderSpeed'", TextView.class);
    target.ydIvBack = Utils.findRequiredViewAsType(source, R.id.yd_iv_back, "field 'ydIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunDuoVideoUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleAndAudio = null;
    target.llBottomContainer = null;
    target.ivMoreSettings = null;
    target.flSvView = null;
    target.svView = null;
    target.ivLockOrUnlock = null;
    target.tvVideoTitle = null;
    target.linearHolderSpeed = null;
    target.tvHolderSpeed = null;
    target.ydIvBack = null;
  }
}
