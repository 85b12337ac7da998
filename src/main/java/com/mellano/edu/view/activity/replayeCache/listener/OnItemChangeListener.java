/*
 * Separate callbacks for checking a group row or a child row, each given the full item list, the
 * item and its position.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface OnItemChangeListener {
    void groupCheckChange(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked);

    void childCheckChange(List<MultiItemEntity> datas, MultiItemEntity entity, int position, boolean isChecked);
}
