/*
 * Binds each settings entry to an icon and a label. The label's colour follows the entry's isClick
 * flag, so an entry changes colour only after its flag is updated and its row is bound again.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.MeetVideoSettingBean;

import java.util.List;

/**
 * The entries of the settings sheet, icon over label; an entry that is on shows its label blue.
 */
public class MeetDetailVideoSettingDialogAdapter extends BaseQuickAdapter<MeetVideoSettingBean, BaseViewHolder> {

    public MeetDetailVideoSettingDialogAdapter(List<MeetVideoSettingBean> data) {
        super(R.layout.item_meet_video_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetVideoSettingBean item) {
        ((ImageView) helper.getView(R.id.iv_setting_icon)).setImageResource(item.getImage());
        // The colour is set on every bind, to blue or to black, so a recycled row never keeps the
        // previous entry's colour.
        helper.setText(R.id.tv_setting_content, item.getContent());
        ((TextView) helper.getView(R.id.tv_setting_content)).setTextColor(CommonUtil.getColor(item.isClick() ? R.color.blue : R.color.black));
    }
}
