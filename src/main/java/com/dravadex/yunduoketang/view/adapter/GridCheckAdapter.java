/*
 * Shows a grid of checkable options in a RecyclerView, where one tap marks an option and clears
 * every other one. Each GridCheckItem carries two flags, checked and activated. Taps go through
 * checked, which rewrites both flags across the whole list and redraws it. The last tapped
 * position is remembered so getCheckedType can report a type code for it, and modeType picks the
 * background and text colours the checkboxes use.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.GridCheckItem;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * describe 可限制选择的GridView元素
 */

public class GridCheckAdapter extends RecyclerView.Adapter<GridCheckAdapter.GridHolder> {
    protected ArrayList<GridCheckItem> mDatas = new ArrayList<>();
    /**
     * Index of the last tapped item; it stays 0 until the first tap, so before any tap
     * getCheckedType reports the first item.
     */
    protected int mPosition = 0;
    /**
     * True only while onBindViewHolder is filling a holder.
     */
    protected boolean mOnBind = false;
    protected boolean mSingleCheck = false;
    protected Fragment mFragment;

    public void setSingleCheck(boolean singleCheck) {
        this.mSingleCheck = singleCheck;
    }

    protected ArrayList<GridCheckItem> mCheckedList = new ArrayList<GridCheckItem>();
    /**
     * Chooses the checkbox style in GridHolder.setData; it is 3 unless the two-argument
     * constructor sets 4 or 5.
     */
    private int modeType=3;

    public int getCheckedType() {
        GridCheckItem item = mDatas.get(mPosition);
        int type = item.getType();
        // type 1005 with an image is reported as 1003 when activated, otherwise 1002
        if (item.getImage() != null && item.getType() == 1005)
            type = item.isActivited() ? 1003 : 1002;
        return type;
    }


    /**
     * Checks the first item and unchecks the rest; activated flags are left as they were.
     */
    public void reset() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0)
                mDatas.get(i).setChecked(true);
            else
                mDatas.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    public ArrayList<GridCheckItem> getCheckList() {
        return mCheckedList;
    }

    @Inject
    public GridCheckAdapter(Fragment fragment) {
        this.mFragment = fragment;
    }

    public GridCheckAdapter(Fragment fragment, int modeType) {
        this.mFragment = fragment;
        this.modeType = modeType;
    }


    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the fragment's activity, so the fragment has to be attached when rows
        // are created.
        return new GridHolder(mFragment.getActivity().getLayoutInflater().inflate(R.layout.item_course_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        mOnBind = true;
        holder.setData(mDatas.get(position));
        mOnBind = false;
    }

    /**
     * Copies the given items into the adapter's own list; null just empties it.
     */
    public void setData(ArrayList<GridCheckItem> items) {
        mDatas.clear();
        if (items != null)
            mDatas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only the given position keeps a flag: it is checked when value is false and activated when
     * value is true, and every other item loses both.
     */
    public void checked(int position, boolean value) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != position) {
                mDatas.get(i).setChecked(false);
                mDatas.get(i).setActivited(false);
            } else {
                mDatas.get(i).setChecked(!value);
                mDatas.get(i).setActivited(value);
            }
        }
        notifyDataSetChanged();
    }

    public class GridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_sort_checkbox)
        CheckBox name;

        GridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick({R.id.item_course_sort_checkbox})
        void click(CheckBox checkBox) {
            // Repeated taps on one item go from unchecked and inactive to checked, then to
            // activated and unchecked, then back to checked. After the first tap the item keeps
            // alternating between those two states.
            int position = getAdapterPosition();
            mPosition = position;
            GridCheckItem item = mDatas.get(position);
            if (item.isChecked()) {
                checked(position, true);
            } else {
                if (item.isActivited())
                    checked(position, false);
                else
                    checked(position, false);
            }
        }

        public void setData(GridCheckItem item) {
            StateListDrawable selector=null;
            ColorStateList colorStateList=null;
                // Modes 3 and 4 share text colours and differ only in backgrounds; mode 5 uses
                // black instead of grey for unchecked text.
                if(modeType==3){
                    //设置复选框的文本颜色

                    selector = CommonUtil.newSelector(R.drawable.radio_back_normal, R.drawable.radio_back_select);
                    colorStateList = CommonUtil.createColorStateList(CommonUtil.getColor(R.color.gray_four), CommonUtil.getColor(R.color.blue));
                }else  if(modeType==4){
                    //设置复选框的文本颜色

                    selector = CommonUtil.newSelector(R.drawable.radio_back_normal4, R.drawable.radio_back_select4);
                    colorStateList = CommonUtil.createColorStateList(CommonUtil.getColor(R.color.gray_four), CommonUtil.getColor(R.color.blue));
                }else   if(modeType==5){
                    //设置复选框的文本颜色

                    selector = CommonUtil.newSelector(R.drawable.radio_back_normal5, R.drawable.radio_back_select5);
                    colorStateList = CommonUtil.createColorStateList(CommonUtil.getColor(R.color.black), CommonUtil.getColor(R.color.blue));
                }

            name.setTextColor( colorStateList);
            name.setBackground(selector);
            name.setText(item.getName());
            // setCompoundDrawables uses the drawable's existing bounds, so the image shows only if
            // its bounds were set beforehand.
            name.setCompoundDrawables(null, null, item.getImage(), null);
            name.setChecked(item.isChecked());
            name.setActivated(item.isActivited());
        }

    }
}
