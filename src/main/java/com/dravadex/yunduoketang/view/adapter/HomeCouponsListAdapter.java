/*
 * Draws one home-screen coupon card from a HomeCouponsListBean. A cclId of 0 gives normal colours
 * and hides the corner image; any other value greys the title, amount and sub-lines and shows the
 * image. useWay picks the title and the styled amount text, built by one of three helpers.
 * commodityType together with useRange builds the usage-scope line from up to three range names.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDAutoSizeUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.HomeCouponsListBean;

import java.util.List;

public class HomeCouponsListAdapter extends BaseQuickAdapter<HomeCouponsListBean, BaseViewHolder> {

    public HomeCouponsListAdapter(List<HomeCouponsListBean> data) {
        super(R.layout.home_coupons_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeCouponsListBean bean) {
        ((ImageView) helper.getView(R.id.home_coupons_img)).setVisibility(bean.getCclId() == 0 ? View.GONE : View.VISIBLE);
        final TextView mHomeCouponsScopeTv = helper.getView(R.id.home_coupons_scope_tv);
        final TextView mHomeCouponsTimeTv = helper.getView(R.id.home_coupons_time_tv);
        final TextView mHomeCouponsMoneyTv = helper.getView(R.id.home_coupons_money_tv);
        final TextView mHomeCouponsTitleTv = helper.getView(R.id.home_coupons_title_tv);

        mHomeCouponsTimeTv.setText("有效期: " + bean.getTimeLimitStr());
        // The three colour resources are all chosen by cclId, so the amount, title and sub-lines
        // switch as a group.
        int workC = bean.getCclId() == 0 ? R.color.home_coupons_money : R.color.topic_option_unable_text_color;
        int titleColor = bean.getCclId() == 0 ? R.color.black : R.color.topic_option_unable_text_color;
        int subColor = bean.getCclId() == 0 ? R.color.grey_teacher_course_hour : R.color.topic_option_unable_text_color;
        mHomeCouponsTitleTv.setTextColor(mContext.getResources().getColor(titleColor));
        mHomeCouponsTimeTv.setTextColor(mContext.getResources().getColor(subColor));
        mHomeCouponsScopeTv.setTextColor(mContext.getResources().getColor(subColor));

        TextViewUtils.setTextStyle(mHomeCouponsTitleTv, Typeface.BOLD);

        SpanUtils spanUtils;

        int useWay = bean.getUseWay();
        // useWay 0, 1 and 2 each set a title and an amount; any other value sets neither in this
        // call.
        switch (useWay) {
            case 0:
                mHomeCouponsTitleTv.setText("抵现券");
                spanUtils = getMoneyType0(bean.getInsCashNum(), workC);
                mHomeCouponsMoneyTv.setText(spanUtils.create());
                break;
            case 1:
                mHomeCouponsTitleTv.setText("满减券");
                spanUtils = getMoneyType1(bean.getOverNum(), bean.getOverCutNum(), workC);
                mHomeCouponsMoneyTv.setText(spanUtils.create());
                break;
            case 2:
                mHomeCouponsTitleTv.setText("打折券");
                spanUtils = getMoneyType2(bean.getDiscountNum(), workC);
                mHomeCouponsMoneyTv.setText(spanUtils.create());
                break;
            default:
                break;
        }

        int commodityType = bean.getCommodityType();//商品类型 0课程 1课程包

        switch (commodityType) {
            case 0:
                int useRange = bean.getUseRange();//范围 0全部范围 1大考点  2课程名称
                String scope = "";
                switch (useRange) {
                    case 0:
                        scope = "使用范围: 可用于全部课程";
                        mHomeCouponsScopeTv.setText(scope);
                        break;
                    case 1:
                        // Example: names "A" and "B" give the scope "A-B"; with an empty second
                        // name only "A" is shown.
                        scope = "使用范围: 可用于" + bean.getRangeItemOneName() + "-" + bean.getRangeItemSecondName();
                        if (CheckUtil.isEmpty(bean.getRangeItemSecondName())) {
                            scope = "使用范围: 可用于" + bean.getRangeItemOneName();
                        }
                        mHomeCouponsScopeTv.setText(scope);
                        break;
                    case 2:
                        // Trailing empty names are dropped one level at a time: an empty course
                        // gives "A-B", and if the second name is also empty, just "A". An empty
                        // second name with a non-empty course keeps all three parts.
                        scope = "使用范围: 可用于" + bean.getRangeItemOneName() + "-" + bean.getRangeItemSecondName() + "-" + bean.getRangeItemCourseName();
                        if (CheckUtil.isEmpty(bean.getRangeItemCourseName())) {
                            scope = "使用范围: 可用于" + bean.getRangeItemOneName() + "-" + bean.getRangeItemSecondName();
                            if (CheckUtil.isEmpty(bean.getRangeItemSecondName())) {
                                scope = "使用范围: 可用于" + bean.getRangeItemOneName();
                            }
                        }
                        mHomeCouponsScopeTv.setText(scope);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                //课程包
                if (bean.getUseRange() == 0) {
                    mHomeCouponsScopeTv.setText("使用范围: 可用于全部课程包");
                } else {
                    mHomeCouponsScopeTv.setText("使用范围: 可用于" + bean.getRangeItemPackageCategory());
                }
                break;
            default:
                break;

        }

    }

    /**
     * 抵现
     */
    private SpanUtils getMoneyType0(Double insCashNum, int workC) {
        // Returns a builder with the currency sign at 18sp and the bold cash amount at 26sp, both
        // in the colour resource workC. String.valueOf on a Double prints a decimal, so 50 reads
        // "50.0".
        SpanUtils spanUtils;
        spanUtils = new SpanUtils();
        spanUtils.append("￥").setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(18))
                .append(String.valueOf(insCashNum)).setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(26)).setBold();

        return spanUtils;
    }


    /**
     * 满减
     */
    private SpanUtils getMoneyType1(Double overNum, Double overCutNum, int workC) {
        // The first line is the bold cut amount and the second is a 12sp line "满 threshold 减 cut";
        // for overNum 100.0 and overCutNum 20.0 that gives "￥20.0" over "满100.0减20.0". Each
        // appended piece sets its own size and colour because SpanUtils styles apply only to the
        // most recently appended text.
        SpanUtils spanUtils;
        spanUtils = new SpanUtils();
        spanUtils.append("￥").setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(18))
                .append(String.valueOf(overCutNum)).setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(26))
                .setBold().appendLine().append("满").setFontSize(YDAutoSizeUtils.sp2px(12)).setForegroundColor(ContextCompat.getColor(mContext, workC)).append(String.valueOf(overNum)).setFontSize(YDAutoSizeUtils.sp2px(12)).setForegroundColor(ContextCompat.getColor(mContext, workC))
                .append("减").setFontSize(YDAutoSizeUtils.sp2px(12)).setForegroundColor(ContextCompat.getColor(mContext, workC)).append(String.valueOf(overCutNum)).setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(12));

        return spanUtils;
    }


    /**
     * 打折
     */
    private SpanUtils getMoneyType2(Double discount, int workC) {
        // The discount value comes first in bold at 26sp, then the discount character at 18sp; a
        // null value prints as "null" through String.valueOf.
        SpanUtils spanUtils;
        spanUtils = new SpanUtils();
        spanUtils.append(String.valueOf(discount)).setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(26)).setBold()
                .append("折").setForegroundColor(ContextCompat.getColor(mContext, workC)).setFontSize(YDAutoSizeUtils.sp2px(18));

        return spanUtils;
    }
}
