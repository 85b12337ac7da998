/*
 * Shared base for the replay lists: it binds module rows and replay rows, keeps each row's check
 * box in step with the selected flag on its bean, and reports taps on a box to the
 * OnCheckChangeListener. Subclasses fill in the replay row through convertLesson and limit what
 * checkedAll may tick through canCheck. They adjust the box through convertCheckBox, which runs
 * last in each bind.
 */
package com.mellano.edu.view.activity.replayeCache.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.replayeCache.listener.OnCheckChangeListener;

import java.util.List;

/**
 * The replay lists' shared part: module rows (LivePlayBean, type 0) and replay rows (LessonsBean,
 * type 1) with check boxes whose changes go to the OnCheckChangeListener.
 */
public abstract class ReplayCheckAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * When null, taps still toggle the boxes, but nothing is reported.
     */
    protected OnCheckChangeListener onCheckChangeListener;

    public ReplayCheckAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_replay_group);
        addItemType(1, R.layout.item_replay_lesson);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Ticks or clears every module and every replay that can be ticked.
     */
    public void checkedAll(boolean checked) {
        // Any item that is not a LivePlayBean is cast to LessonsBean, so the list must hold only
        // these two kinds. Modules are set even when none of their replays can be ticked.
        for (MultiItemEntity item : getData()) {
            if (item instanceof LivePlayBean) {
                ((LivePlayBean) item).setGroupSelected(checked);
            } else if (canCheck((LessonsBean) item)) {
                ((LessonsBean) item).setSelected(checked);
            }
        }
        // Boxes read their state only while binding, so every row is rebound to show the new
        // flags.
        notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            // Null stands for a change to the whole list rather than to one row.
            onCheckChangeListener.onCalculateChanged(null);
        }
    }

    protected boolean canCheck(LessonsBean lesson) {
        return true;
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
            helper.setText(R.id.re_tv_lesson_name, lesson.getLessonName());
            checkBox = helper.getView(R.id.re_cb_lesson);
            // The box is set from the bean before convertLesson runs, so a subclass can override
            // it.
            checkBox.setChecked(lesson.getSelected());
            convertLesson(helper, lesson, checkBox);
        }
        // A click listener is used rather than a checked-change one, so setChecked during the
        // binding of a recycled row reports nothing. When the listener runs, the box has already
        // toggled, so isChecked gives the new value.
        checkBox.setOnClickListener(v -> {
            if (onCheckChangeListener != null) {
                // The position is read at tap time, so it follows rows that moved after binding.
                onCheckChangeListener.onCheckedChanged(getData(), item, helper.getAdapterPosition(), checkBox.isChecked(), item.getItemType());
                onCheckChangeListener.onCalculateChanged(item);
            }
        });
        convertCheckBox(checkBox);
    }

    /**
     * The replay row's state and tap.
     */
    protected abstract void convertLesson(BaseViewHolder helper, LessonsBean lesson, CheckBox checkBox);

    protected void convertCheckBox(CheckBox checkBox) {
    }
}
