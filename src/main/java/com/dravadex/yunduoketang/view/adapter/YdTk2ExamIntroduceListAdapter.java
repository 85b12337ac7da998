/*
 * A plain RecyclerView adapter over the list of question types it is given. Each row, inflated
 * from yd_tk2_exam_introduce_item, shows the type's name and a line with its question count and
 * per-question score. The list is kept as passed in, so later changes to it show only after the
 * caller notifies the adapter.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.net.response.bean.ExamIntroduceBean;
import com.dravadex.yunduoketang.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The question types of an exam's paper: name, number of questions and score of each.
 */
public class YdTk2ExamIntroduceListAdapter extends RecyclerView.Adapter<YdTk2ExamIntroduceListAdapter.Holder> {

    private final Context context;
    private final List<ExamIntroduceBean.DataBean.IntroduceDTOListBean> list;

    public YdTk2ExamIntroduceListAdapter(Context context, List<ExamIntroduceBean.DataBean.IntroduceDTOListBean> list) {
        this.context = context;
        // When CheckUtil.isEmpty reports the list empty, a new ArrayList is used instead, so
        // getItemCount and onBindViewHolder work on a real list.
        this.list = CheckUtil.isEmpty(list) ? new ArrayList<>() : list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView, while the
        // layout params still come from the parent.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.yd_tk2_exam_introduce_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ExamIntroduceBean.DataBean.IntroduceDTOListBean item = list.get(position);
        holder.name.setText(item.getQuestionTypeName());
        // For 10 questions this reads "共10题，每题" followed by the score as DateUtil.getScoreFormat
        // renders it, then "分".
        holder.count.setText("共" + item.getQuestionTypeNumber() + "题，每题" + DateUtil.getScoreFormat(item.getQuestionTypeScore()) + "分");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. It looks up both text views
     * once when created rather than on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.yd_tk2_id_type_name);
            count = itemView.findViewById(R.id.yd_tk2_id_type_count);
        }
    }
}
