/*
 * Runs a course purchase as a chain of requests, each started from the reply to the one before.
 * onCreate reads the extras and calls createOrder. Its reply fills mOrder, shows the prices,
 * builds the payment-type buttons and both coupon lists, then fetches the coupons. Once they
 * arrive, each change in the usable list re-prices the order through validateCoupons. The pay
 * button runs validateSignPrice, which goes on to pay only when the protocol need not be signed
 * again. Every request goes through the one post helper, which adds the user's token and id and
 * parses a typed reply.
 */
package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.basemodule.base.config.BaseCommon;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.PayOrderBean;
import com.dravadex.yunduoketang.net.response.bean.ValidateSignPriceBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.FavourableAdapter;
import com.dravadex.yunduoketang.view.bean.MyCouponBean;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.typeEnum.CouponTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.PayTypeInfoEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付页 of a course (extras comId, classTypeId and GOTO_LBF_PAY "COURSE_STATE"): the order from
 * payOrder/createAppOrder, the user's coupons for it (usable ones to choose in FavourableAdapter,
 * the others with their reason), the price with the chosen coupons from payOrder/validateSignCoupons,
 * the school's payment types, and paying: payOrder/validateSignPrice, then the payment's state from
 * payOrder/appPayNew. Only a paid order closes the page, telling the course detail to load again.
 */
public class PayNewActivity extends BaseActivity {

    /**
     * Read from the intent once and used by the order and coupon requests.
     */
    private String comId;
    private String classTypeId;
    /**
     * The commodity type; a COURSE_STATE value is mapped to COMMODITY_LESSON when the order is
     * created.
     */
    private String gotoLbfPay;
    /**
     * Null until createOrder's reply arrives. validateSignPrice returns quietly while it is null,
     * and the coupon adapters are only built after it is set.
     */
    private PayOrderBean mOrder;
    /**
     * Set only when the user taps a payment button; there is no default choice.
     */
    private PayTypeInfoEnum mPayType;
    /**
     * The usable coupons; the codes chosen in it come from getPositionList. mUnableAdapter lists
     * the coupons that cannot be used.
     */
    private FavourableAdapter mFavourableAdapter;
    private FavourableAdapter mUnableAdapter;
    /** The codes of the coupons listed here for the first time. */
    private final List<String> newPayFavourableBeanList = new ArrayList<>();

    private TextView mCourseName;
    private TextView mPrice;
    private TextView mCouponPrice;
    private TextView mTotalPrice;
    private RadioGroup mPayTypeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        toolbar.setTitle(R.string.pay_title);
        comId = getIntent().getStringExtra("comId");
        classTypeId = getIntent().getStringExtra("classTypeId");
        gotoLbfPay = getIntent().getStringExtra(BaseCommon.GOTO_LBF_PAY);
        mCourseName = findViewById(R.id.pay_course_name);
        mPrice = findViewById(R.id.pay_price);
        mCouponPrice = findViewById(R.id.pay_coupon_price);
        mTotalPrice = findViewById(R.id.pay_total_price);
        mPayTypeGroup = findViewById(R.id.pay_type_group);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateSignPrice();
            }
        });
        createOrder();
    }

    /** What a pay request does with the data of a flag-0 reply. */
    private interface OnData<T> {
        void onData(T data);
    }

    /**
     * Posts the user's params to path. A flag-0 reply's data goes to onData; any other flag shows
     * its message, then runs onFail when there is one.
     */
    private <T> void post(String path, JsonObject params, final TypeToken<YunduoApiResult<T>> type,
                          final OnData<T> onData, final Runnable onFail) {
        // The token and user id are added to the caller's own params object on every call,
        // alongside whatever BasicBean put in it.
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        NetManager.getApiData(path, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<T> result = JsonUtil.json2Bean(response.body(), type);
                        // Flag 0 means success, and the data arrives typed by the caller's
                        // TypeToken.
                        if (result.getFlag() == 0) {
                            onData.onData(result.getData());
                            return;
                        }
                        noticeError(result.getMsg());
                        // With no onFail, the page shows the message and stays as it is.
                        if (onFail != null) {
                            onFail.run();
                        }
                    }
                });
    }

    private void createOrder() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("comId", comId);
        params.addProperty("classTypeId", classTypeId);
        // A COURSE_STATE extra is sent as COMMODITY_LESSON; any other value is sent as it came,
        // including null.
        params.addProperty("commodityType", BaseCommon.COURSE_STATE.equals(gotoLbfPay) ? BaseCommon.COMMODITY_LESSON : gotoLbfPay);
        post(UrlList.PAYORDER_CREATE_ORDER, params, new TypeToken<YunduoApiResult<PayOrderBean>>() {}, new OnData<PayOrderBean>() {
            @Override
            public void onData(PayOrderBean order) {
                mOrder = order;
                mCourseName.setText(mOrder.getCommodityName());
                mPrice.setText(String.format(Locale.CHINA, "￥%s", mOrder.getPrice()));
                // The order carries the first coupon price and pay price, so showPrice can use it
                // before any coupon is chosen.
                showPrice(mOrder);
                initPayTypes(mOrder.getPayTypes());
                // A multipleCouponFlag of 1 lets several coupons be chosen together; any other
                // value allows only one.
                initCoupons(mOrder.getMultipleCouponFlag() == 1);
                // Coupons are fetched only after both adapters exist, because the reply fills
                // them.
                getCoupons();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Without an order the page has nothing to show or pay, so a refused order closes
                // it.
                finish();
            }
        });
    }

    /**
     * One choice per payment type the school offers, in the types' own order.
     */
    private void initPayTypes(List<String> keys) {
        List<PayTypeInfoEnum> types = new ArrayList<>();
        for (String key : keys) {
            types.add(PayTypeInfoEnum.getTypeEnumByName(key));
        }
        // Sorted by ascending sortby: a type with sortby 1 is listed before one with 3, whatever
        // order the server sent.
        Collections.sort(types, new Comparator<PayTypeInfoEnum>() {
            @Override
            public int compare(PayTypeInfoEnum o1, PayTypeInfoEnum o2) {
                return o1.getSortby() - o2.getSortby();
            }
        });
        for (final PayTypeInfoEnum type : types) {
            RadioButton button = new RadioButton(this);
            button.setText(type.getName());
            button.setCompoundDrawablesWithIntrinsicBounds(type.getImgResId(), 0, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is remembered only here; the RadioGroup's checked state is not
                    // read back.
                    mPayType = type;
                }
            });
            // Inside the RadioGroup, only one of these buttons is checked at a time.
            mPayTypeGroup.addView(button);
        }
    }

    private void initCoupons(boolean isCanMultiple) {
        RecyclerView couponsView = findViewById(R.id.pay_coupons_rv);
        couponsView.setLayoutManager(new LinearLayoutManager(this));
        mFavourableAdapter = new FavourableAdapter(this, isCanMultiple, true);
        couponsView.setAdapter(mFavourableAdapter);
        RecyclerView unableView = findViewById(R.id.pay_unable_coupons_rv);
        unableView.setLayoutManager(new LinearLayoutManager(this));
        mUnableAdapter = new FavourableAdapter(this, false, false);
        unableView.setAdapter(mUnableAdapter);
    }

    /**
     * The user's coupons for the course: usable ones to choose, the others with their reason.
     */
    private void getCoupons() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("comId", comId);
        params.addProperty("pageNo", 1);
        // Only the first page, with up to 100 coupons, is requested; any coupons beyond that are
        // not listed.
        params.addProperty("pageSize", 100);
        post(UrlList.MY_COUPON, params, new TypeToken<YunduoApiResult<List<MyCouponBean.DataBean>>>() {}, new OnData<List<MyCouponBean.DataBean>>() {
            @Override
            public void onData(List<MyCouponBean.DataBean> coupons) {
                List<MyCouponBean.DataBean> usable = new ArrayList<>();
                List<MyCouponBean.DataBean> unable = new ArrayList<>();
                // A coupon with no cantUseReason is usable, and any coupon with a reason goes to
                // the unable list.
                for (MyCouponBean.DataBean coupon : coupons) {
                    (CheckUtil.isEmpty(coupon.getCantUseReason()) ? usable : unable).add(coupon);
                    // A newFlag of 1 marks a coupon whose code is kept for
                    // getNewPayFavourableBeanList. That list is only appended to, and getCoupons
                    // runs once per order.
                    if (coupon.getNewFlag() == 1) {
                        newPayFavourableBeanList.add(coupon.getCode());
                    }
                }
                mUnableAdapter.setNewData(unable);
                // The observer is registered after both lists are filled, so this first fill does
                // not trigger a price request.
                mFavourableAdapter.setNewData(usable);
                // From here on each change of the chosen coupons asks for the price with them.
                mFavourableAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // Every full-data change of the usable list asks for the price again,
                        // including the change validateCoupons makes after a refusal.
                        validateCoupons();
                    }
                });
            }
        }, null);
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this page's state.
     */
    public List<String> getNewPayFavourableBeanList() {
        return newPayFavourableBeanList;
    }

    /**
     * Whether coupon may join the chosen ones (multiple mode) or replace them (single mode): only
     * 抵现 and 满减 coupons combine, a 满减 coupon needs the order's price to reach its overNum, and
     * the price with the coupons must stay above 0. A refusal tells why.
     */
    public boolean isValideForCouponsCanSelectWithPrice(boolean isCanMultiple, Set<String> selected, MyCouponBean.DataBean coupon) {
        // In single mode only the new coupon is checked. In multiple mode it is checked together
        // with those already chosen.
        List<MyCouponBean.DataBean> coupons = new ArrayList<>();
        if (isCanMultiple) {
            for (MyCouponBean.DataBean each : mFavourableAdapter.getData()) {
                if (selected.contains(each.getCode())) {
                    coupons.add(each);
                }
            }
        }
        coupons.add(coupon);
        // Worked example: an order of 100, a chosen CASH coupon of 20 and a new CUT coupon with
        // overNum 50 and overCutNum 30 give 100 − 20 − 30 = 50, which passes.
        double price = mOrder.getPrice();
        double payPrice = price;
        for (MyCouponBean.DataBean each : coupons) {
            CouponTypeEnum type = CouponTypeEnum.getTypeEnumByType(each.getUseWay());
            // The combine rule is tested per coupon inside the loop, so a set holding a DISCOUNT
            // or OKBUY coupon with any other is refused when that coupon is reached.
            if (coupons.size() > 1 && type != CouponTypeEnum.CASH && type != CouponTypeEnum.CUT) {
                noticeError("该优惠券不能与其他优惠券同时使用");
                return false;
            }
            if (type == CouponTypeEnum.CASH) {
                payPrice -= each.getInsCashNum();
            } else if (type == CouponTypeEnum.CUT) {
                // The threshold is tested against the full order price, not the price after other
                // coupons: an order of 100 with a CUT coupon whose overNum is 120 is refused.
                if (price < each.getOverNum()) {
                    noticeError(String.format(Locale.CHINA, "订单金额未满%s元，不能使用该优惠券", each.getOverNum()));
                    return false;
                }
                payPrice -= each.getOverCutNum();
            } else if (type == CouponTypeEnum.DISCOUNT) {
                // DISCOUNT sets the price rather than subtracting: a discountNum of 8 on 100 gives
                // 80. It only gets here alone, since any set containing it is refused above.
                payPrice = price * each.getDiscountNum() / 10;
            } else if (type == CouponTypeEnum.OKBUY) {
                // OKBUY sets the price to the coupon's insCashNum. A type matching none of the
                // four leaves the price unchanged.
                payPrice = each.getInsCashNum();
            }
        }
        // Zero counts as refused: an order of 100 with a CASH coupon of 100 gives 0 and fails.
        if (payPrice <= 0) {
            noticeError("优惠后金额须大于0元");
            return false;
        }
        return true;
    }

    /**
     * The price with the chosen coupons; a refusal clears the choice.
     */
    private void validateCoupons() {
        StringBuilder codes = new StringBuilder();
        for (String code : mFavourableAdapter.getPositionList()) {
            // Codes are joined with commas, so A and B give A,B, and no chosen coupon sends an
            // empty string.
            codes.append(codes.length() == 0 ? "" : ",").append(code);
        }
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("orderCode", mOrder.getOrderCode());
        params.addProperty("couponCodes", codes.toString());
        post(UrlList.PAYORDER_VALIADTESIGNCOUPONS, params, new TypeToken<YunduoApiResult<PayOrderBean>>() {}, new OnData<PayOrderBean>() {
            @Override
            public void onData(PayOrderBean price) {
                showPrice(price);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Clearing the choice and notifying fires the observer set in getCoupons, so the
                // price is requested again with no coupons.
                mFavourableAdapter.getPositionList().clear();
                mFavourableAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showPrice(PayOrderBean price) {
        // Used both for the created order and for each coupon re-pricing, so these two lines show
        // the latest reply.
        mCouponPrice.setText(String.format(Locale.CHINA, "优惠￥%s", price.getCouponPrice()));
        mTotalPrice.setText(String.format(Locale.CHINA, "实付￥%s", price.getPayPrice()));
    }

    /**
     * A price that differs from the one the course's protocol was signed for stops the payment.
     */
    private void validateSignPrice() {
        // A tap before the order has loaded does nothing.
        if (mOrder == null) {
            return;
        }
        if (mPayType == null) {
            noticeError("请选择支付方式");
            return;
        }
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("orderCode", mOrder.getOrderCode());
        post(UrlList.PAYORDER_VALIDATESIGNPRICE, params, new TypeToken<YunduoApiResult<ValidateSignPriceBean>>() {}, new OnData<ValidateSignPriceBean>() {
            @Override
            public void onData(ValidateSignPriceBean sign) {
                // A price that changed since signing stops here; pay is reached only when no new
                // signature is needed.
                if (sign.isReSign()) {
                    noticeError("订单价格已变更，请重新签署协议");
                } else {
                    pay();
                }
            }
        }, null);
    }

    /**
     * The payment's state: only PAY_SUCCESS closes the page.
     */
    private void pay() {
        JsonObject params = BasicBean.newInstance(this);
        // The payment type's key goes in the body, while the order code is built into the URL
        // itself.
        params.addProperty("payType", mPayType.getKey());
        post(UrlList.getPayorderApppaynew(mOrder.getOrderCode()), params, new TypeToken<YunduoApiResult<PayOrderBean>>() {}, new OnData<PayOrderBean>() {
            @Override
            public void onData(PayOrderBean payment) {
                if (BaseCommon.PAY_SUCCESS.equals(payment.getPayStatus())) {
                    noticeError("支付成功");
                    // The COURESE_CHANGED event reaches listeners of the default EventBus, and
                    // RESULT_OK tells the caller that the purchase went through before the page
                    // closes.
                    EventBus.getDefault().post(new BaseEvent(BaseCommon.COURESE_CHANGED));
                    setResult(RESULT_OK);
                    finish();
                } else if (BaseCommon.PAY_CANCLE.equals(payment.getPayStatus())) {
                    noticeError("订单已取消");
                } else {
                    noticeError("订单未支付");
                }
            }
        }, null);
    }
}
