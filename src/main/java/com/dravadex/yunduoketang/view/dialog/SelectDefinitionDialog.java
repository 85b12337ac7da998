/*
 * Resolution picker whose list is built in code. setDefinitions fills a centred vertical column
 * with one text row per map entry. A tap closes the dialog and reports that entry's name and
 * value. Rows follow the map's iteration order.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * 清晰度选择
 */
public class SelectDefinitionDialog extends Dialog {

    public interface OnSelectDefinition {
        void onSelect(String definitionName, int definition);
    }

    private final LinearLayout content;
    private final OnSelectDefinition listener;

    public SelectDefinitionDialog(Activity activity, OnSelectDefinition listener) {
        super(activity);
        this.listener = listener;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        setContentView(content);
    }

    /**
     * 列出清晰度，当前的高亮
     */
    public void setDefinitions(Map<String, Integer> definitions, int current) {
        content.removeAllViews();
        // A null map leaves the dialog empty, because the old rows were removed first.
        if (definitions == null) {
            return;
        }
        for (final Map.Entry<String, Integer> entry : definitions.entrySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(entry.getKey());
            tv.setPadding(60, 30, 60, 30);
            // The Integer value is unboxed for the comparison with current, so a null value throws
            // here.
            tv.setTextColor(entry.getValue() == current ? Color.parseColor("#2F8FFF") : Color.BLACK);
            // Each row captures its own final entry, so every listener reports its own resolution.
            tv.setOnClickListener(v -> {
                dismiss();
                listener.onSelect(entry.getKey(), entry.getValue());
            });
            content.addView(tv);
        }
    }
}
