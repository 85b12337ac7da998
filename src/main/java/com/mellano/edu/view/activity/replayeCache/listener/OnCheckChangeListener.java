/*
 * Receives checkbox changes on list items, with a type code separating group rows from child rows,
 * plus a per-entity recalculation callback.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface OnCheckChangeListener {

    void onCheckedChanged(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked, int type);

    void onCalculateChanged(MultiItemEntity entity);
}
