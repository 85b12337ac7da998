/*
 * Binds downloaded lessons into the cache manager's rows. It reads the edit mode from the owning
 * CacheManageActivity on every bind, so after the activity switches modes the list must be redrawn
 * before the boxes appear or hide.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.CacheManageActivity;

import java.util.List;

/**
 * The older cache manager's list: one row per downloaded lesson with its download state; in edit
 * mode each row shows its selection box.
 */
public class CacheManageAdapter extends BaseQuickAdapter<DownLoadVideo, BaseViewHolder> {

    private final CacheManageActivity activity;
    private boolean scrolling;

    public CacheManageAdapter(CacheManageActivity activity, List<DownLoadVideo> data) {
        super(R.layout.item_cache_manage_child, data);
        this.activity = activity;
    }

    /** Whether the list is being scrolled. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadVideo item) {
        CheckBox box = helper.getView(R.id.cache_item_cb);
        // The box is hidden only in EditStatusEnum.NORMAL and shown in any other mode. Its checked
        // state comes from the item's own selected flag, so a recycled row shows the right
        // selection.
        box.setVisibility(activity.getEditStatusEnum() == EditStatusEnum.NORMAL ? View.GONE : View.VISIBLE);
        box.setChecked(item.getSelected());
        helper.setText(R.id.cache_item_name, item.getVideoName());
        // The stored state string is mapped through DownloadState.getTypeEnumByName to the text
        // shown in the row.
        helper.setText(R.id.cache_item_state, DownloadState.getTypeEnumByName(item.getState()).getDesc());
    }
}
