package com.mellano.edu.view.activity.newCache.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.VideoCourseBean;

import java.util.List;

/**
 * Keeps chapter and download ticks of the cache list consistent: a chapter ticks or unticks all
 * its downloads, and a chapter is ticked while all its downloads are. Each change ends in
 * onCalculateChanged. Toggles during a scroll or layout are dropped.
 */
public abstract class CacheOnCheckChangeListener {

    private final RecyclerView recyclerView;
    private final BaseQuickAdapter cacherAdapter;

    public CacheOnCheckChangeListener(RecyclerView recyclerView, BaseQuickAdapter cacherAdapter) {
        this.recyclerView = recyclerView;
        this.cacherAdapter = cacherAdapter;
    }

    /**
     * type 0: a chapter row, 1: a download row.
     */
    public void onCheckedChanged(List<MultiItemEntity> datas, MultiItemEntity entity, boolean isChecked, int type) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || recyclerView.isComputingLayout()) {
            return;
        }
        if (type == 0) {
            VideoCourseBean group = (VideoCourseBean) entity;
            group.setGroupSelected(isChecked);
            for (DownLoadVideo video : group.getVideo()) {
                video.setSelected(isChecked);
            }
        } else {
            ((DownLoadVideo) entity).setSelected(isChecked);
            for (MultiItemEntity item : datas) {
                if (item instanceof VideoCourseBean && ((VideoCourseBean) item).getVideo().contains(entity)) {
                    boolean all = true;
                    for (DownLoadVideo video : ((VideoCourseBean) item).getVideo()) {
                        all &= video.getSelected();
                    }
                    ((VideoCourseBean) item).setGroupSelected(all);
                }
            }
        }
        cacherAdapter.notifyDataSetChanged();
        onCalculateChanged(entity);
    }

    public abstract void onCalculateChanged(MultiItemEntity entity);
}
