/*
 * Shows one collapsible row per Tk2Bean, with its subjects drawn as tags in a FlowLayout capped at
 * three lines and a "more" control that lifts the cap. Rows behave as an accordion: opening one
 * sets every other bean's arrow to 0 and rebinds the whole list. Selection is shared across all
 * rows. The adapter-wide currentCheckView holds the highlighted tag, and a tap restyles the old
 * and new tags, tells the fragment, then rewrites every subject's checked flag so only subjects
 * with the tapped id stay checked.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.view.fragment.tkTwo.YdTk2SubjectChangeFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.dravadex.yunduoketang.view.widget.FlowLayout;

public class Tk2SubjectChangeAdapter extends BaseQuickAdapter<Tk2Bean, BaseViewHolder> {

    private YdTk2SubjectChangeFragment mSubjectFragment;

    public Tk2SubjectChangeAdapter(YdTk2SubjectChangeFragment mSubjectFragment) {
        super(R.layout.yd_tk2_subject_change_item, null);
        this.mSubjectFragment = mSubjectFragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Tk2Bean item) {
        TextView textView = helper.getView(R.id.yd_tk2_id_change_name);
        textView.setText(item.getKbName());
        final View showMore = helper.getView(R.id.yd_tiku2_id_more);
        final View flowLayoutView = helper.getView(R.id.yd_tiku2_id_item_view);
        final FlowLayout flowLayout = helper.getView(R.id.yd_tiku2_id_item_flt);
        // The cap is reset to three lines on every bind, so a recycled row that was expanded with
        // "more" starts collapsed again.
        flowLayout.setMaxLine(3);
        // The "more" control appears only while the layout reports over three lines and the cap is
        // still active. After a tap sets the cap to -1, the next report hides the control.
        flowLayout.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int lineNum) {
                if (lineNum > 3 && flowLayout.getMaxLine() != -1) {
                    showMore.setVisibility(View.VISIBLE);
                } else {
                    showMore.setVisibility(View.GONE);
                }
            }
        });
        // Holders are recycled, so the previous bean's tags are removed before this bean's tags
        // are added.
        flowLayout.removeAllViews();
        for (Tk2Subject subject : item.getSubjects()) {
            // The tag is inflated with no parent; FlowLayout supplies its layout params when the
            // tag is added.
            View view = LayoutInflater.from(YunApplation.context).inflate(R.layout.yd_tk2_item_subject_search_result, null);
            final TextView tvSubjectName = view.findViewById(R.id.item_name);
            tvSubjectName.setText(subject.getSubjectName());
            // A checked subject is drawn with a blue stroke of radius 16 and stored as
            // currentCheckView, so a later tap can give it back the unselected style. If several
            // subjects are checked, the last one bound wins.
            if (subject.isChecked()) {
                GradientDrawable drawable = DrawableUtils.getStrokeDrawable(R.color.blue, 16);
                tvSubjectName.setBackground(drawable);
                tvSubjectName.setTextColor(CommonUtil.getColor(R.color.blue));
                currentCheckView = tvSubjectName;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GradientDrawable drawable = DrawableUtils.getStrokeDrawable(R.color.blue, 16);
                    tvSubjectName.setBackground(drawable);
                    tvSubjectName.setTextColor(CommonUtil.getColor(R.color.blue));
                    // The previous tag is reset only when it is a different view; re-tapping the
                    // same tag keeps it blue.
                    if (currentCheckView != null && currentCheckView != tvSubjectName) {
                        Drawable unSelectedDrawable = ContextCompat.getDrawable(YunApplation.context, R.drawable.yd_tk2_shape_stroke_black_16);
                        int unSelectedColor = ContextCompat.getColor(YunApplation.context, R.color.gray_two);
                        currentCheckView.setBackground(unSelectedDrawable);
                        currentCheckView.setTextColor(unSelectedColor);
                    }
                    currentCheckView = tvSubjectName;

                    // The fragment is told about the tap before the flags change. resetCheckStatus
                    // does not notify the adapter, so the new flags show up only on the next
                    // rebind.
                    mSubjectFragment.onClickItem(item, subject);
                    resetCheckStatus(subject);
                }


            });
            flowLayout.addView(view);
        }

        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max line of -1 removes the cap, and requestLayout makes the FlowLayout measure
                // all lines again.
                flowLayout.setMaxLine(-1);
                flowLayout.requestLayout();
            }
        });

        final ImageView changeArrow = helper.getView(R.id.yd_tk2_id_change_arrow);
        // An arrow of 0 means collapsed; any other value means expanded.
        if (item.getArrow() == 0) {
            flowLayoutView.setVisibility(View.GONE);
            changeArrow.setImageResource(R.mipmap.yd_tk2_icon_down_arrow);
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
            changeArrow.setImageResource(R.mipmap.yd_tk2_icon_up_arrow);
        }

        View arrowLayout = helper.getView(R.id.yd_tk2_id_rl_arrow);
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getArrow() == 0) {
                    // A bean with no subjects shows a "no result" notice and stays collapsed, with
                    // its arrow left at 0.
                    if(CheckUtil.isEmpty(item.getSubjects())){
                        mSubjectFragment.notice(mSubjectFragment.getContext().getString(R.string.no_result_data));
                        return;
                    }
                    flowLayoutView.setVisibility(View.VISIBLE);
                    item.setArrow(1);
                    changeArrow.setImageResource(R.mipmap.yd_tk2_icon_up_arrow);
                    // Runs only on expand, which collapses every other row. Collapsing touches
                    // just this row.
                    resetArrowStatus(item);
                } else {
                    flowLayoutView.setVisibility(View.GONE);
                    item.setArrow(0);
                    changeArrow.setImageResource(R.mipmap.yd_tk2_icon_down_arrow);
                }
            }
        });

    }

    /**
     * Holds the highlighted tag across all rows. It is assigned during binding and on taps, and
     * never cleared.
     */
    TextView currentCheckView;


    /**
     * Beans are matched by id, so only the tapped bean keeps its arrow. notifyDataSetChanged
     * rebinds every row so the collapsed rows hide their tags.
     */
    private void resetArrowStatus(Tk2Bean tk2Bean) {
        for (Tk2Bean bean : getData()) {
            if (bean.getId() != tk2Bean.getId()) {
                bean.setArrow(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matching is by subject id across every bean. If the same id appears under two beans, both
     * become checked. Beans with a null or empty subject list are skipped.
     */
    private void resetCheckStatus(Tk2Subject tk2Subject) {
        for (Tk2Bean bean : getData()) {
            if (CheckUtil.isNotEmpty(bean.getSubjects())) {
                for (Tk2Subject subject : bean.getSubjects()) {
                    if (subject.getId() == tk2Subject.getId()) {
                        subject.setChecked(true);
                    } else {
                        subject.setChecked(false);
                    }
                }
            }
        }
    }

  
}
