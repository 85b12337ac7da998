/*
 * A PopupWindow that holds a ListView of single-choice rows, shown as the player's drop-down menu.
 * The constructor sets the width, the background and the preselected index. addItems fills the
 * list and checks that index, so it must be called before the menu is useful. A tap dismisses the
 * window first and then passes the row's position to the listener, if one is set.
 */
package com.mellano.edu.view.activity.cc;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The CC player's drop-down menu (its speeds), shown under the view tapped.
 */
public class PopMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private ListView listView;
    /**
     * This index is applied in addItems and is not changed when a row is tapped.
     */
    private int selected;
    private OnItemClickListener onItemClickListener;

    /**
     * @param background 菜单背景
     * @param selected   选中项
     * @param width      菜单宽度(px)
     */
    public PopMenu(Context context, int background, int selected, int width) {
        // The menu's height wraps its rows, and its width is the width argument, in pixels.
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.selected = selected;
        listView = new ListView(context);
        listView.setBackgroundResource(background);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        setContentView(listView);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addItems(String[] items) {
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        // The row is checked after the adapter is set, so the preselected row appears checked.
        listView.setItemChecked(selected, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
