package com.dravadex.yunduoketang.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.view.bean.MaterialBean;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The files of a lesson (MaterialDialog): name and size; a tap hands the file's address to the
 * phone, which opens or downloads it.
 */
public class MaterialAdapter extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {

    private final NetManager mNetManager;
    private final BaseActivity mActivity;

    public MaterialAdapter(NetManager netManager, BaseActivity activity) {
        super(R.layout.item_material, new ArrayList<>());
        this.mNetManager = netManager;
        this.mActivity = activity;
        setOnItemClickListener((adapter, view, position) -> mActivity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(getItem(position).getFilePath()))));
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBean item) {
        helper.setText(R.id.tv_material_name, item.getFileName());
        helper.setText(R.id.tv_material_size, Formatter.formatFileSize(mActivity, item.getFileSize()));
    }

    /**
     * The height of all rows, each of height_item_material.
     */
    public int getTotalHeight() {
        return getData().size() * (int) mActivity.getResources().getDimension(R.dimen.height_item_material);
    }
}
