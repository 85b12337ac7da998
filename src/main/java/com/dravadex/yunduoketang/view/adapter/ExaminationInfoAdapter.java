/*
 * Shows each field of a proxy-registration detail as a read-only PerfectInfoSelectView row, with
 * the field name as its title and the field's values joined as its content.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoBean;
import com.dravadex.yunduoketang.view.widget.PerfectInfoSelectView;
import com.mellano.edu.R;

import java.util.List;

/**
 * 代报考详情的字段列表：每个字段一行标题和内容（详情页把各行作为尾部视图加入）。
 */
public class ExaminationInfoAdapter extends BaseQuickAdapter<ExaminationInfoBean.DataBean.FieldsBean, BaseViewHolder> {

    public ExaminationInfoAdapter(Context context, List<ExaminationInfoBean.DataBean.FieldsBean> data) {
        super(R.layout.exam_item_layout, data);
        // mContext is the base adapter's field and is set here from the given context.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationInfoBean.DataBean.FieldsBean item) {
        PerfectInfoSelectView view = helper.getView(R.id.exe_info_perfect_view);
        view.setIconVisibility(false);
        view.setEditVisible(2);
        view.setTvVisible(0);
        view.setTitleTest(item.getFieldName());
        // Values are joined with commas, so ["A","B"] becomes "A,B". A null value list shows empty
        // content instead of reaching TextUtils.join.
        view.setContenText(item.getFieldValues() == null ? "" : TextUtils.join(",", item.getFieldValues()));
    }
}
