/*
 * Connects the four views of a user-grid cell to the UserHolder's fields when constructed, and
 * clears them in unbind. Each findRequired call throws if its id is missing from the source view,
 * naming the quoted field in the message.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;

public class UserGridAdapter$UserHolder_ViewBinding implements Unbinder {
  private UserGridAdapter.UserHolder target;

  public UserGridAdapter$UserHolder_ViewBinding(UserGridAdapter.UserHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_user_grid_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_user_grid_name, "field 'name'", TextView.class);
    target.item_user_grid_root = Utils.findRequiredView(source, R.id.item_user_grid_root, "field 'item_user_grid_root'");
    target.fl_image = Utils.findRequiredView(source, R.id.fl_image, "field 'fl_image'");
  }

  @Override
  public void unbind() {
    UserGridAdapter.UserHolder target = this.target;
    // unbind may run only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference and then each view field are cleared, so neither the binding nor the
    // holder keeps the cell's views after unbinding.
    this.target = null;

    target.image = null;
    target.name = null;
    target.item_user_grid_root = null;
    target.fl_image = null;
  }
}
