/*
 * Binds homework material rows. The type fixed at construction decides whether the name is
 * written. The img flag, which can be changed later, decides on each bind whether the icon shows.
 */
package com.mellano.edu.view.activity.mine.myHomeWork.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.R;

/**
 * 作业资料的列表：每行一个音视频或附件的名字；setImg(true) 时名字前显示资料图标。
 */
public class MyHomeworkMaterialAdapter extends BaseQuickAdapter<UploadBean, BaseViewHolder> {

    /** 以文字显示资料的行。 */
    public static final int MY_HOME_WORK_MATERIAL_TV = 1;

    /**
     * Only MY_HOME_WORK_MATERIAL_TV writes the name; any other type leaves the text view as the
     * layout has it. The layout must still contain the icon view, because every bind looks it up.
     */
    private final int type;

    /**
     * The icon shows unless setImg(false) is called.
     */
    private boolean img = true;

    public MyHomeworkMaterialAdapter(int type, int layoutResId) {
        super(layoutResId, null);
        this.type = type;
    }

    /**
     * This does not redraw anything. Rows already bound keep the old icon until the adapter
     * rebinds them.
     */
    public void setImg(boolean img) {
        this.img = img;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadBean item) {
        if (type == MY_HOME_WORK_MATERIAL_TV) {
            helper.setText(R.id.my_homework_material_item_tv, item.getVideoName());
        }
        helper.getView(R.id.my_homework_material_item_iv).setVisibility(img ? View.VISIBLE : View.GONE);
    }
}
