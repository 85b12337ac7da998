/*
 * Keeps group and child checkboxes of a two-level cache list consistent. A change is routed by
 * type to the group or child handler. Checking a group selects all its lessons; checking a child
 * selects its group once every lesson is selected, and unchecking one clears the group. Updates
 * are skipped while the RecyclerView scrolls or computes layout, and the adapter is notified
 * afterwards. Subclasses still supply onCalculateChanged.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellano.edu.view.activity.replayeCache.adapter.ReParseHelper;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplayOnCheckChangeListener implements OnCheckChangeListener, OnItemChangeListener {

    RecyclerView recyclerView;
    BaseQuickAdapter cacherAdapter;

    public ReplayOnCheckChangeListener(RecyclerView recyclerView, BaseQuickAdapter cacherAdapter) {
        this.recyclerView = recyclerView;
        this.cacherAdapter = cacherAdapter;
    }

    @Override
    public void onCheckedChanged(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked, int type) {
        // 0: 分组, 1: 子项
        switch (type) {
            case 0:
                groupCheckChange(datas, entity, position, isChecked);
                break;
            case 1:
                childCheckChange(datas, entity, position, isChecked);
                break;
        }
    }

    @Override
    public void groupCheckChange(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked) {
        //RecyclerView滚动的状态
        boolean noScroll = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        // RecyclerView throws when adapter changes are notified during layout computation, so a
        // click arriving while scrolling or laying out is ignored and its selection is not stored.
        if (noScroll && !recyclerView.isComputingLayout()) {
            ((LivePlayBean) entity).setGroupSelected(isChecked);
            setChildCheck(datas, entity, position, isChecked);
        }
    }

    @Override
    public void childCheckChange(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked) {
        //RecyclerView滚动的状态
        boolean noScroll = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        if (noScroll && !recyclerView.isComputingLayout()) {
            ((LessonsBean) entity).setSelected(isChecked);
            // The lesson's group comes from ReParseHelper; a group without lessons is treated as
            // an empty child list.
            LivePlayBean groupBean = ReParseHelper.getGroupBean(datas, entity, position);
            List<LessonsBean> childList;
            if(CheckUtil.isNotEmpty(groupBean.getLessons())){
                childList=groupBean.getLessons();
            }else {
                childList=new ArrayList<>();
            }
            // Example: a group has three lessons, two already selected. Selecting the third sets
            // the group selected and rebinds its row with payload 1. An empty child list counts as
            // all selected.
            if (isChecked) {
                boolean allChecked = true;
                for (int i = 0; i < childList.size(); i++) {
                    if (!childList.get(i).getSelected()) {
                        allChecked = false;
                        break;
                    }
                }
                if (allChecked) {
                    int groupPosition = ReParseHelper.getGroupPosition(datas, entity);
                    setGroupCheck(datas, groupPosition, true);
                    cacherAdapter.notifyItemChanged(groupPosition, 1);
                }
            } else {
                // Unchecking any lesson clears the group only if it was selected, avoiding a
                // needless rebind.
                if (groupBean.isGroupSelected()) {
                    int groupPosition = ReParseHelper.getGroupPosition(datas, entity);
                    setGroupCheck(datas, groupPosition, false);
                    cacherAdapter.notifyItemChanged(groupPosition, 1);
                }
            }
        }
    }

    private void setChildCheck(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked) {
        LivePlayBean livePlayBean = (LivePlayBean) entity;
        for (int i = 0; i < datas.size(); i++) {
            // Matches group rows, item type 0, by module id. For each match, the sub items of the
            // passed group are updated, and only those whose selection differs are written.
            if (datas.get(i).getItemType() == 0 && ((LivePlayBean) datas.get(i)).getModuleId().equals(livePlayBean.getModuleId())) {
                for (int i1 = 0; i1 < livePlayBean.getSubItems().size(); i1++) {
                    if(livePlayBean.getSubItems().get(i1).getSelected()!=isChecked){
                        livePlayBean.getSubItems().get(i1).setSelected(isChecked);
                    }
                }
            }
        }
        // A full refresh follows because every child row of the group may have changed.
        cacherAdapter.notifyDataSetChanged();
        cacherAdapter.notifyDataSetChanged();
    }

    private void setGroupCheck(List<MultiItemEntity> datas, int groupPosition, boolean isChecked) {
        // groupPosition must point at a group row, since the item is cast to LivePlayBean.
        MultiItemEntity entity = datas.get(groupPosition);
        ((LivePlayBean) entity).setGroupSelected(isChecked);
    }
}
