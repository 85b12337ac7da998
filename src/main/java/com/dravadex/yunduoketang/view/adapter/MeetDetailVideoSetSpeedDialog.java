/*
 * Builds a bottom sheet of playback speeds in code, with one centred TextView per entry of SPEEDS.
 * A tap saves the speed both as text (SPEED_STR) and as its index in SPEEDS (SPEED). It then posts
 * a YunDuoPlayUiEvent with ActionDoubleSpeed on the default EventBus and closes the dialog.
 * Anything that reads SPEED therefore depends on the order of SPEEDS.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.BasicDialog;
import com.dravadex.yunduoketang.view.event.YunDuoPlayUiEvent;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;

import org.greenrobot.eventbus.EventBus;

/**
 * 倍速选择: the speeds of the player overlay; the one chosen is stored (SPEED_STR, SPEED) and
 * posted to the player and the settings sheet.
 */
public class MeetDetailVideoSetSpeedDialog extends BasicDialog {

    /**
     * The index into this array is what gets stored as SPEED and sent in the event; for example, a
     * tap on "1.0" stores 2. Reordering or inserting entries changes the meaning of indexes
     * already saved.
     */
    private static final String[] SPEEDS = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};

    public MeetDetailVideoSetSpeedDialog(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        for (int i = 0; i < SPEEDS.length; i++) {
            // Lambdas may capture only effectively final locals, so each click listener gets its
            // own copy of the index here instead of the loop variable.
            final int position = i;
            TextView speed = new TextView(context);
            speed.setText(SPEEDS[i] + "x倍速");
            speed.setGravity(Gravity.CENTER);
            speed.setPadding(0, 30, 0, 30);
            speed.setTextColor(CommonUtil.getColor(R.color.black));
            speed.setOnClickListener(v -> {
                Setting.getInstance().setStringSp("SPEED_STR", SPEEDS[position]);
                Setting.getInstance().setIntSp("SPEED", position);
                EventBus.getDefault().post(new YunDuoPlayUiEvent(position, YunDuoVideoUI.ActionDoubleSpeed, SPEEDS[position]));
                dismiss();
            });
            list.addView(speed);
        }
        setContentView(list);
        // Bottom gravity with full width and wrapped height lays the dialog out as a sheet along
        // the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
