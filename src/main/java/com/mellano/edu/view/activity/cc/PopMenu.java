package com.mellano.edu.view.activity.cc;

import android.widget.PopupWindow;

/**
 * The CC player's drop-down menu (its speeds), shown under the view tapped.
 */
public class PopMenu extends PopupWindow {
}
