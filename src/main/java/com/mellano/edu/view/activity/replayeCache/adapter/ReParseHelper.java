package com.mellano.edu.view.activity.replayeCache.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;

import java.util.List;

/**
 * Finds the module row (type 0) a replay row belongs to in an expanded replay list: the nearest
 * module row above it.
 */
public class ReParseHelper {

    /**
     * The module of the row; position is the row's place, used when the entity is not in the list.
     */
    public static LivePlayBean getGroupBean(List<MultiItemEntity> datas, MultiItemEntity entity, int position) {
        int index = datas.indexOf(entity);
        int groupPosition = findGroup(datas, index >= 0 ? index : Math.min(position, datas.size() - 1));
        return groupPosition >= 0 ? (LivePlayBean) datas.get(groupPosition) : null;
    }

    /**
     * The place of the row's module in the list, or -1.
     */
    public static int getGroupPosition(List<MultiItemEntity> datas, MultiItemEntity entity) {
        return findGroup(datas, datas.indexOf(entity));
    }

    private static int findGroup(List<MultiItemEntity> datas, int index) {
        for (int i = index; i >= 0; i--) {
            if (datas.get(i).getItemType() == 0) {
                return i;
            }
        }
        return -1;
    }
}
