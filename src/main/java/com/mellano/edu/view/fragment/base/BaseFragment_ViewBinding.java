package com.mellano.edu.view.fragment.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseFragment binds no views itself; its subclasses' bindings extend this one.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
