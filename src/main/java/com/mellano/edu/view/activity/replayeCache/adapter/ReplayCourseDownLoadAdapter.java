package com.mellano.edu.view.activity.replayeCache.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.replayeCache.listener.OnCheckChangeListener;

import java.util.List;

/**
 * The replays of a course to choose for download: module rows (LivePlayBean) with their replays
 * (LessonsBean). A replay already chosen before shows its download state and cannot be ticked.
 */
public class ReplayCourseDownLoadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnCheckChangeListener onCheckChangeListener;

    public ReplayCourseDownLoadAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_replay_group);
        addItemType(1, R.layout.item_replay_lesson);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Ticks or clears every replay not chosen before, and the modules.
     */
    public void checkedAll(boolean checked) {
        for (MultiItemEntity item : getData()) {
            if (item instanceof LivePlayBean) {
                ((LivePlayBean) item).setGroupSelected(checked);
            } else if (CheckUtil.isEmpty(((LessonsBean) item).getState())) {
                ((LessonsBean) item).setSelected(checked);
            }
        }
        notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCalculateChanged(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        CheckBox checkBox;
        if (item.getItemType() == 0) {
            LivePlayBean group = (LivePlayBean) item;
            helper.setText(R.id.re_tv_group_name, group.getModuleName());
            checkBox = helper.getView(R.id.re_cb_group);
            checkBox.setChecked(group.isGroupSelected());
        } else {
            LessonsBean lesson = (LessonsBean) item;
            boolean chosen = CheckUtil.isNotEmpty(lesson.getState());
            helper.setText(R.id.re_tv_lesson_name, lesson.getLessonName());
            helper.setText(R.id.re_tv_lesson_state, chosen ? DownloadState.getTypeEnumByName(lesson.getState()).getDesc() : "");
            checkBox = helper.getView(R.id.re_cb_lesson);
            checkBox.setChecked(chosen || lesson.getSelected());
            checkBox.setEnabled(!chosen);
            helper.itemView.setOnClickListener(v -> {
                if (checkBox.isEnabled()) {
                    checkBox.performClick();
                }
            });
        }
        checkBox.setOnClickListener(v -> {
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckedChanged(getData(), item, helper.getAdapterPosition(), checkBox.isChecked(), item.getItemType());
                onCheckChangeListener.onCalculateChanged(item);
            }
        });
    }
}
