/*
 * Shows search results as one row per Tk2Bean: an icon loaded with Glide, a bold name, and the
 * bean's subjects as tags in a FlowLayout capped at three lines with a "more" control. Unless the
 * interface is a YdTk2MySubjectItemFragment, the name and each tag have the keyword colored red
 * through the static setSpanColor, which the history adapter also uses. Tapping a tag passes the
 * bean and subject to the interface.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.view.activity.presenter.SubjectSearchPresenter;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.Tk2Bean;
import com.dravadex.yunduoketang.view.bean.Tk2Subject;
import com.dravadex.yunduoketang.view.widget.FlowLayout;

public class Tk2SubjectSearchResultAdapter extends BaseQuickAdapter<Tk2Bean, BaseViewHolder> {
    /**
     * The keyword to highlight, set by setWord before binding. While it is null or empty, text is
     * shown without color.
     */
    private String word;


    public void setWord(String word) {
        this.word = word;
    }

    SubjectSearchPresenter.SubjectInterface mInterface;

    public Tk2SubjectSearchResultAdapter(SubjectSearchPresenter.SubjectInterface clazz) {
        super(R.layout.yd_tk2_search_result_item, null);
        this.mInterface = clazz;
    }

    /**
     * Always sets the plain text first, so the view is correct even when no span is added. It then
     * colors every non-overlapping match of replace in origin.
     */
    public static void setSpanColor(TextView textView, int color, String origin, String replace) {
        textView.setText(origin);
        if (!TextUtils.isEmpty(origin)) {
            // An empty keyword would match at every index and never advance
            if (TextUtils.isEmpty(replace) || !origin.contains(replace)) {
                return;
            }
            // The builder is built from the text that was just set, so indexes found in origin
            // line up with it.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
            int lastIndex = 0;
            // Example: with origin "abcab" and replace "ab", spans cover [0,2) and [3,5), then
            // indexOf from 5 returns -1. Matches don't overlap, so "aaa" with "aa" colors only
            // [0,2).
            while (origin.indexOf(replace, lastIndex) > -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                int index = origin.indexOf(replace, lastIndex);
                lastIndex = index + replace.length();
                spannableStringBuilder.setSpan(colorSpan, index, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Tk2Bean item) {
        ImageView imageView = helper.getView(R.id.yd_tiku2_id_item_image);
        TextView nameView = helper.getView(R.id.yd_tiku2_id_item_name);
        // The "my subjects" screen shows names without highlighting; every other caller gets red
        // keyword spans.
        if (mInterface instanceof YdTk2MySubjectItemFragment) {
            nameView.setText(item.getKbName());
        } else {
            int color = YunApplation.context.getResources().getColor(R.color.red);
            setSpanColor(nameView, color, item.getKbName(), word);
        }
        TextViewUtils.setTextStyle(nameView,Typeface.BOLD);

        // A transparent image is used both while loading and on failure, so a missing icon leaves
        // an empty slot instead of an old image.
        GlideApp.with(mContext)
                .load(CommonUtil.getImageUrl(item.getIconUrl()))
                .placeholder(R.mipmap.transparent)
                .error(R.mipmap.transparent)
                .into(imageView);
        final View view = helper.getView(R.id.yd_tiku2_id_more);
        final FlowLayout flt = helper.getView(R.id.yd_tiku2_id_item_flt);
        // Reset to three lines on every bind, so a recycled row that was expanded starts capped
        // again. The callback shows "more" only while the layout exceeds three lines and the cap
        // is active.
        flt.setMaxLine(3);
        flt.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int lineNum) {
                if (lineNum > 3 && flt.getMaxLine() != -1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        // Clears the tags of the bean this holder showed before.
        flt.removeAllViews();
        for (Tk2Subject subject : item.getSubjects()) {
            View tagView = LayoutInflater.from(YunApplation.context)
                    .inflate(R.layout.yd_tk2_item_subject_search_result, null);
            TextView name = tagView.findViewById(R.id.item_name);
            if (mInterface instanceof YdTk2MySubjectItemFragment) {
                name.setText(subject.getSubjectName());
            } else {
                int color = YunApplation.context.getResources().getColor(R.color.red);
                setSpanColor(name, color, subject.getSubjectName(), word);
            }
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInterface != null) {
                        // The tap passes the bean captured for this row along with the subject, so
                        // the receiver knows which result the subject came from.
                        mInterface.onClickItemSubject(item, subject);
                    }
                }
            });
            flt.addView(tagView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting -1 lifts the line cap. The next line-count report then hides this
                // control.
                flt.setMaxLine(-1);
                flt.requestLayout();
            }
        });

    }


}
