/*
 * Lists a course's replays for choosing downloads. A replay whose state string is empty can be
 * ticked. One with any state is shown checked and disabled with its state text, and checkedAll
 * leaves it alone as well.
 */
package com.mellano.edu.view.activity.replayeCache.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.mellano.edu.R;

import java.util.List;

/**
 * The replays of a course to choose for download. A replay chosen before shows its download state
 * and cannot be ticked.
 */
public class ReplayCourseDownLoadAdapter extends ReplayCheckAdapter {

    public ReplayCourseDownLoadAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected boolean canCheck(LessonsBean lesson) {
        return CheckUtil.isEmpty(lesson.getState());
    }

    @Override
    protected void convertLesson(BaseViewHolder helper, LessonsBean lesson, CheckBox checkBox) {
        // An empty state leaves the text blank and lets the box follow getSelected.
        boolean chosen = !canCheck(lesson);
        helper.setText(R.id.re_tv_lesson_state, chosen ? DownloadState.getTypeEnumByName(lesson.getState()).getDesc() : "");
        checkBox.setChecked(chosen || lesson.getSelected());
        checkBox.setEnabled(!chosen);
        // Row taps are forwarded to the box only while it is enabled, so replays already chosen
        // ignore them.
        helper.itemView.setOnClickListener(v -> {
            if (checkBox.isEnabled()) {
                checkBox.performClick();
            }
        });
    }
}
