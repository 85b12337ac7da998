/*
 * Shows a grid of homework images, optionally with a delete button on each cell. Paths containing
 * "temp/" load from UrlList.IMAGE_URL joined with a slash, all others load unchanged; a delete
 * removes the entry from the adapter's own list and rebinds every cell.
 */
package com.mellano.edu.view.activity.mine.myHomeWork.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.UrlList;

public class HomeWorkImageDataEditAdapter extends BaseQuickAdapter<UploadBean, BaseViewHolder> {
    /**
     * The base list starts as null; entries arrive later through the base adapter's data methods.
     */
    public HomeWorkImageDataEditAdapter( boolean isShowDeleteIV) {
        super(R.layout.my_home_work_material_iv_edit_item, null);
        this.isShowDeleteIV=isShowDeleteIV;
    }
    boolean isShowDeleteIV=false;
    @Override
    protected void convert(BaseViewHolder helper, UploadBean item) {
        ImageView  imageView = helper.getView(R.id.my_homework_material_item_edit_iv);
        if(item.getUploadFilePath().contains("temp/")){ // 这张图片是文件服务器上的
            GlideApp.with(mContext).load(UrlList.IMAGE_URL+"/"+item.getUploadFilePath()).into(imageView);
        }else {
            GlideApp.with(mContext).load(item.getUploadFilePath()).into(imageView);
        }
            ImageView  iv_delete=  helper.getView(R.id.my_homework_material_item_edit_iv_delete);
            if(isShowDeleteIV){
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // The position is read at tap time, so it matches the current list:
                         // deleting position 1 of 4 leaves 3 entries, and the old position 2
                         // becomes 1 after the full rebind.
                         getData().remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                });
            }else {
                // With deletion off the button is hidden; with it on, visibility is not set here
                // and comes from the layout.
                iv_delete.setVisibility(View.GONE);
            }

    }
}
