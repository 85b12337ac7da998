/*
 * Lists the user's proxy registrations: the name on one line, and below it the type and the
 * fill-in state joined by "  |  ".
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.view.bean.ExaminationListBean;
import com.mellano.edu.R;

import java.util.List;

/**
 * 我的代报考信息列表：报考名称，下面是类型和填写状态。
 */
public class ExaminationInfoListAdapter extends BaseQuickAdapter<ExaminationListBean.DataBean, BaseViewHolder> {

    public ExaminationInfoListAdapter(List<ExaminationListBean.DataBean> data) {
        super(R.layout.item_examination_info_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationListBean.DataBean item) {
        // Only signUpType 3 reads 独立代报考 and every other value falls to 课程代报考. Likewise only
        // signUpFlag 1 counts as submitted, and anything else reads as waiting to be filled in.
        String type = item.getSignUpType() == 3 ? "独立代报考" : "课程代报考";
        String state = item.getSignUpFlag() == 1 ? "已提交，点击查看详情" : "待填写，点击填写信息";
        helper.setText(R.id.item_exam_name, item.getSignUpName())
                .setText(R.id.item_exam_state, type + "  |  " + state);
    }
}
