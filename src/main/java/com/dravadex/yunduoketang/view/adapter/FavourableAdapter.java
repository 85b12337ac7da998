/*
 * Shows coupons on the payment screen and, when the list is selectable, lets the user pick one or
 * several. The current selection is a set of coupon codes. An item tap changes it only after the
 * owning PayNewActivity approves an added coupon, and then the whole list is redrawn. convert
 * reads that set to draw the check mark; for a non-selectable list it shows each coupon's reason
 * text behind a fold toggle whose state is kept on the item. The amount and title colours are
 * fixed once in the constructor from the selectable flag.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellano.edu.view.activity.PayNewActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.util.StringUtils;
import com.dravadex.yunduoketang.basemodule.util.YDAutoSizeUtils;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.MyCouponBean;
import com.dravadex.yunduoketang.view.typeEnum.CouponTypeEnum;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 优惠券
 */

public class FavourableAdapter extends BaseQuickAdapter<MyCouponBean.DataBean, BaseViewHolder> {

    /**
     * Fixed at construction and passed to the activity's check, so the activity can judge a pick
     * against single or multiple mode.
     */
    boolean isCanMultiple = false;
    boolean isCanSelected = false;
    /**
     * Holds coupon codes, not list positions; a code present here is drawn as selected.
     */
    Set<String> positionList = new HashSet<>();
    /**
     * Colour for the amount text; it is chosen once here together with black_color and later used
     * by setUsedAndExpired.
     */
    int grey_coupon_time=0;
    int black_color=0;
    PayNewActivity context;
    Resources res;
    public FavourableAdapter( PayNewActivity context, boolean isCanMultiple, boolean isCanSelected) {
        super(R.layout.item_favourable);
        this.context = context;
        this.isCanMultiple = isCanMultiple;
        res = context.getResources();
        this.isCanSelected = isCanSelected;

        // Selectable lists get the price colour for amounts and black for titles, while a
        // non-selectable list draws both in the same grey.
        if(isCanSelected){
            grey_coupon_time=res.getColor(R.color.favourable_price_color);
            black_color=res.getColor(R.color.black);
        }else{
            grey_coupon_time=res.getColor(R.color.grey_coupon_time);
            black_color=res.getColor(R.color.grey_coupon_time);
        }
        // The click listener is attached only here, so a list built non-selectable never reacts to
        // item taps.
        if(isCanSelected){
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    MyCouponBean.DataBean dataBean = (MyCouponBean.DataBean) adapter.getItem(position);
                    if (isCanMultiple) {
                        // Multiple mode toggles the tapped code: removing it needs no approval,
                        // adding it does.
                        if (positionList.contains(dataBean.getCode())) {
                            positionList.remove(dataBean.getCode());
                        } else {
                            // The activity receives the current set and the tapped coupon; if it
                            // answers false, the tap is dropped and the set stays unchanged.
                            if(!  context.isValideForCouponsCanSelectWithPrice(isCanMultiple,positionList,dataBean))
                                return;
                            positionList.add(dataBean.getCode());
                        }
                    } else {
                        // In single mode, tapping an unselected coupon replaces whatever was
                        // picked and tapping the picked one clears the set, so at most one code is
                        // held.
                        if (!positionList.contains(dataBean.getCode())) {
                            if(!  context.isValideForCouponsCanSelectWithPrice(isCanMultiple,positionList,dataBean))
                                return;
                            positionList.clear();
                            positionList.add(dataBean.getCode());
                        } else {
                            positionList.clear();
                        }
                    }
                    // A full redraw is needed because in single mode another row may have just
                    // lost its check mark.
                    notifyDataSetChanged();

                }
            });
        }

    }


    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }

    /**
     * Returns the live set, so changes made through it show up on the next redraw.
     */
    public Set<String> getPositionList() {
        return positionList;
    }

    /**
     * Replaces the set without redrawing; callers must refresh the list themselves.
     */
    public void setPositionList(Set<String> positionList) {
        this.positionList = positionList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyCouponBean.DataBean item) {

        ImageView selectImg = helper.getView(R.id.img_pay_select);
        ImageView newImg = helper.getView(R.id.img_new);
        TextView tv_scope = helper.getView(R.id.tv_myCoupon_desc);
        final TextView tv_unable_used = helper.getView(R.id.tv_unable_used);
        final ImageView img_up= helper.getView(R.id.img_up);

        TextViewUtils.setText(tv_scope, StringUtils.getStringByKey(context, R.string.valide_scope, item.getRangeDesc()));
        // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned whether or not
        // the code is in the activity's new-coupon list.
        newImg.setVisibility(context.getNewPayFavourableBeanList().contains(item.getCode())?View.VISIBLE:View.INVISIBLE);
        helper.getLayoutPosition();
        boolean isSelected = positionList.contains(item.getCode());



        // Selectable rows hide the reason text and fold arrow and show a filled or empty check
        // mark; other rows show the reason and hide the check mark while keeping its space.
        if (isCanSelected) {
            tv_scope.setTextColor( CommonUtil.getColor(R.color.grey_coupon_bottom));
            tv_unable_used.setVisibility(View.GONE);
            img_up.setVisibility(View.GONE);
            selectImg.setVisibility(View.VISIBLE);
            if (isSelected) {
                selectImg.setImageDrawable(DrawableUtils.tintDrawableWithDefault(CommonUtil.getDrawable(R.mipmap.selected), ColorStateList.valueOf(CommonUtil.getColor(R.color.blue))));
            } else {
                selectImg.setImageResource(R.mipmap.unselected);
            }
        }else{
            tv_scope.setTextColor( CommonUtil.getColor(R.color.grey_coupon_time));
            tv_unable_used.setTextColor(black_color);
            tv_unable_used.setVisibility(View.VISIBLE);
            tv_unable_used.setText(StringUtils.getStringByKey(context, R.string.unvalide_content, item.getCantUseReason()));
            img_up.setVisibility(View.VISIBLE);


            // The fold flag lives on the item, so a recycled row restores the state the user last
            // chose for that coupon.
            initViewStateByState(item.isFold(),tv_unable_used,img_up);
            // The listener is set again on each bind so it always captures the current item and
            // its views.
            img_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setFold(!item.isFold());
                    initViewStateByState(item.isFold(),tv_unable_used,img_up);
                }
            });

            selectImg.setVisibility(View.INVISIBLE);
        }

        setUsedAndExpired(helper, item);
    }

    private void initViewStateByState(boolean isFold, TextView tv_unable_used, ImageView img_up) {
        if(isFold){
            tv_unable_used.setVisibility(View.GONE);
            img_up.setImageResource(R.mipmap.favourable_arrow_down);
        }else{
            tv_unable_used.setVisibility(View.VISIBLE);
            img_up.setImageResource(R.mipmap.favourable_arrow_up);
        }
    }

    /**
     * Builds the amount text from the coupon type. CASH and OKBUY show the currency sign and then
     * the cash amount. CUT adds a second, smaller line with the spending threshold. DISCOUNT shows
     * the number followed by the discount character. Any other type leaves the span builder empty,
     * so the amount text is cleared.
     */
    private void setUsedAndExpired(BaseViewHolder helper, MyCouponBean.DataBean item) {
        SpanUtils spanUtils = new SpanUtils();
        TextView tv_price = helper.getView(R.id.tv_myCoupon_price);
        TextView tv_title = helper.getView(R.id.tv_myCoupon_type);
        TextView tv_time = helper.getView(R.id.tv_valide_time);

        CouponTypeEnum couponTypeEnum = CouponTypeEnum.getTypeEnumByType(item.getUseWay());
        if (CouponTypeEnum.CASH == couponTypeEnum || CouponTypeEnum.OKBUY == couponTypeEnum) {
            spanUtils.append("￥").setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(15)).append(String.valueOf(item.getInsCashNum()))
                    .setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(22)).setBold();
        } else if (CouponTypeEnum.CUT == couponTypeEnum) {

            spanUtils.append("￥").setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(15)).append(String.valueOf(item.getOverCutNum()))
                    .setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(22)).setBold()
                    .appendLine().append(String.format(Locale.CHINA, "  满%s可用", (item.getOverNum()))).setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(13));

        } else if (CouponTypeEnum.DISCOUNT == couponTypeEnum) {
            spanUtils.append(String.valueOf(item.getDiscountNum())).setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(22)).setBold()
                    .append("折").setForegroundColor(grey_coupon_time).setFontSize(YDAutoSizeUtils.sp2px(15));
        }
        tv_title.setTextColor(black_color);
        tv_title.setText(couponTypeEnum.getDes());
        TextViewUtils.setText(tv_time, StringUtils.getStringByKey(context, R.string.valide_time_to, item.getTimeLimitTo()));
        tv_price.setText(spanUtils.create());
    }
}
