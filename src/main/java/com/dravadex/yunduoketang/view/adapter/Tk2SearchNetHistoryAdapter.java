/*
 * Shows a search-history list with two row types: a level-0 row for a Tk2Bean and a level-1 row
 * for a Tk2Subject. Both rows highlight the current keyword in gray through
 * Tk2SubjectSearchResultAdapter.setSpanColor. Taps go to the SubjectSearchInterface. setNewData
 * keeps a private copy of the flat list so that a subject tap can look up its parent bean by
 * index. setWord must run before the rows bind, or no highlighting is applied.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellano.edu.view.activity.presenter.SubjectSearchPresenter;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;

import java.util.ArrayList;
import java.util.List;

public class Tk2SearchNetHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    List<MultiItemEntity> data = new ArrayList<>();
    private String word;
    SubjectSearchPresenter.SubjectSearchInterface mInterface;
        /**
         * Starts with an empty list and maps each view type to its own row layout. The item's
         * getItemType must return TYPE_LEVEL_0 or TYPE_LEVEL_1, or no layout is registered for it.
         */
        public Tk2SearchNetHistoryAdapter(SubjectSearchPresenter.SubjectSearchInterface mInterface) {
            super(new ArrayList<>());
            addItemType(TYPE_LEVEL_0, R.layout.yd_tk2_nethistory_item0);
            addItemType(TYPE_LEVEL_1, R.layout.yd_tk2_nethistory_item1);
            this.mInterface = mInterface;
        }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
 /**
  * The local copy is cleared first, so repeated calls never accumulate rows. A null or empty list
  * leaves the copy empty, while the superclass still receives the argument unchanged.
  */
 @Override
    public void setNewData(List<MultiItemEntity> data) {
        this.data.clear();
        if (CheckUtil.isNotEmpty(data)) {
            this.data.addAll(data);
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast holds only if every item whose type is TYPE_LEVEL_0 is a Tk2Bean;
                // TYPE_LEVEL_1 items must be Tk2Subject in the same way.
                Tk2Bean tikuBean = (Tk2Bean) item;
                TextView textView = helper.getView(R.id.yd_tiku2_id_name0);
                int color = YunApplation.context.getResources().getColor(R.color.gray_four);
                // A null or empty word, or a name that does not contain it, is shown as plain text
                // with no span.
                Tk2SubjectSearchResultAdapter.setSpanColor(textView, color, tikuBean.getKbName(), word);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without an interface the tap does nothing, and binding still works.
                        if (mInterface != null) {
                            mInterface.onClickItem(tikuBean.getKbName());
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                Tk2Subject subject = (Tk2Subject) item;
                TextView textView1 = helper.getView(R.id.yd_tiku2_id_name1);
                int color1 = YunApplation.context.getResources().getColor(R.color.gray_four);
                Tk2SubjectSearchResultAdapter.setSpanColor(textView1, color1, subject.getSubjectName(), word);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mInterface != null) {
                            // The parent position is an index into the list last passed to
                            // setNewData. The entry at that index must be a Tk2Bean, because it is
                            // cast without a check.
                            int parentPosition = subject.getParentPosition();
                            Tk2Bean bean = (Tk2Bean) data.get(parentPosition);
                            mInterface.onClickItemSubject(bean, subject);
                        }
                    }
                });
                break;
        }
    }
}
