/*
 * Shows submission pictures as grid cells, capped at three. getItemCount reports at most three and
 * records in showMore whether more exist; convert then shows the yd_ll_show_more overlay on the
 * third cell only in that case. Every path loads as UrlList.IMAGE_URL plus a slash plus the path.
 */
package com.mellano.edu.view.activity.mine.myHomeWork.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.UrlList;

import java.util.List;

public class MyHomeWorkDeatilRvAdapter extends BaseQuickAdapter<UploadBean, BaseViewHolder> {

    private List<UploadBean> uploadBeans=null;
    public MyHomeWorkDeatilRvAdapter(List<UploadBean> data) {
        super(R.layout.item_my_home_work_detail_rv, data);
        this.uploadBeans=data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UploadBean uploadBean) {
        // 设置图片
        String imageUrl = UrlList.IMAGE_URL + "/" + uploadBean.getUploadFilePath();
        GlideApp.with(mContext).load(imageUrl).into((ImageView) baseViewHolder.getView(R.id.yd_item_my_home_work_item_image));
        baseViewHolder.getView(R.id.yd_ll_show_more).setVisibility(View.GONE);
        // Relies on RecyclerView calling getItemCount before binding, so showMore matches the
        // current data: with 5 pictures position 2 gets the overlay, with exactly 3 no cell does.
        if(showMore){
            if(baseViewHolder.getLayoutPosition()==2){
                baseViewHolder.getView(R.id.yd_ll_show_more).setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean showMore;

    @Override
    public int getItemCount() {
        // Capping here keeps entries past the third from being bound, so taps reach only positions
        // 0 to 2.
        if(getData().size()>3){
            showMore=true;
            return  3;
        }
        showMore=false;
        return super.getItemCount();
    }
}
