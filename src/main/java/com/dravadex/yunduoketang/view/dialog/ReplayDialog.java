/*
 * Dialog fragment that lists the parts of a recorded lesson. showDialog copies the parts and shows
 * the fragment, onCreateDialog names each part by its position, and a tap hands the matching part
 * to the listener. With no listener set, a tap only closes the list.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择回放: a lesson recorded in several parts lists them as 回放1, 回放2...; the chosen part goes to
 * the listener and the dialog closes.
 */
public class ReplayDialog<T> extends DialogFragment {

    public interface OnReplaySelectListener<T> {
        void onSelect(T replay);
    }

    /**
     * The fragment's own list, cleared and refilled on each showDialog, so later changes to the
     * caller's list don't change the entries.
     */
    private final List<T> replays = new ArrayList<>();
    private OnReplaySelectListener<T> listener;

    public void showDialog(FragmentManager manager, List<T> replays) {
        this.replays.clear();
        this.replays.addAll(replays);
        show(manager, "ReplayDialog");
    }

    public void setListener(OnReplaySelectListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Three parts give the items 回放1, 回放2 and 回放3, and the tapped index which then maps
        // straight back into replays.
        String[] names = new String[replays.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "回放" + (i + 1);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择回放")
                .setItems(names, (dialog, which) -> {
                    // The listener is read at tap time, so setListener may be called after
                    // showDialog.
                    if (listener != null) {
                        listener.onSelect(replays.get(which));
                    }
                })
                .create();
    }
}
