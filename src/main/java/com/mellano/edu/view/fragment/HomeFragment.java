/*
 * Shows the school's coupons in a list taken from the couponList member of the home page data. The
 * list loads on every onResume, with the user id added only for a logged-in user. Tapping a coupon
 * draws it for a logged-in user who does not have it yet, and then reloads the list so its drawn
 * state shows.
 */
package com.mellano.edu.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.view.adapter.HomeCouponsListAdapter;
import com.dravadex.yunduoketang.view.bean.HomeCouponsListBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the school's coupons from the home page's data (company/indexNew). A tap draws a coupon
 * (coupon/drawCoupon) and the list reloads with it marked drawn; a visitor's tap opens the login
 * screen instead.
 */
public class HomeFragment extends Fragment {

    /**
     * Starts with an empty list, so there is nothing to tap until the first load arrives.
     */
    private HomeCouponsListAdapter mCouponsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView couponsView = view.findViewById(R.id.home_coupons_rv);
        couponsView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCouponsAdapter = new HomeCouponsListAdapter(new ArrayList<HomeCouponsListBean>());
        mCouponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter's current data at the tapped position.
                drawCoupon(mCouponsAdapter.getItem(position));
            }
        });
        couponsView.setAdapter(mCouponsAdapter);
        return view;
    }

    /**
     * Reloads on each return, so coming back signed in shows the user's drawn coupons.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCoupons();
    }

    /**
     * Every request carries the extended basic parameters and the token. The user id is added only
     * when the current user is valid, so a visitor's request has none.
     */
    private JsonObject newParams() {
        JsonObject params = BasicBean.newInstanceIncludeMore(getContext());
        params.addProperty("token", Setting.getInstance().getToken());
        if (!Setting.getInstance().isUnValidUser()) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        return params;
    }

    private void getCoupons() {
        NetManager.getApiData(UrlList.COMPANY_INDEX_NEW, newParams(), CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>() {});
                        // The update is skipped on a failed flag, empty data, a missing
                        // couponList, or a fragment that is no longer attached. In those cases the
                        // list keeps its previous rows.
                        if (result.getFlag() != 0 || CheckUtil.isEmpty(result.getData())
                                || !result.getData().has("couponList") || !isAdded()) {
                            return;
                        }
                        // The couponList member is turned back into text and parsed again, as a
                        // list of coupon beans.
                        List<HomeCouponsListBean> coupons = JsonUtil.json2Bean(result.getData().get("couponList").toString(),
                                new TypeToken<List<HomeCouponsListBean>>() {});
                        mCouponsAdapter.setNewData(coupons);
                    }
                });
    }

    /**
     * A coupon already drawn (cclId != 0) is not drawn again.
     */
    private void drawCoupon(HomeCouponsListBean coupon) {
        // A visitor is sent to the login screen. The onResume reload after coming back then runs
        // with the new user id.
        if (Setting.getInstance().isUnValidUser()) {
            ModeController.startLoginActivity(getContext());
            return;
        }
        if (coupon.getCclId() != 0) {
            YDToastUtil.showStringToast(getContext(), "您已领取过该优惠券");
            return;
        }
        JsonObject params = newParams();
        // The draw request is the usual parameters plus the coupon's id.
        params.addProperty("couponId", coupon.getId());
        NetManager.getApiData(UrlList.HOME_DRAWCOUPON, params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<JsonObject>>() {});
                        // A reply that arrives after the fragment has detached is dropped, because
                        // the toast needs the fragment's context.
                        if (!isAdded()) {
                            return;
                        }
                        // Success shows "领取成功"; any other flag shows the server's message.
                        YDToastUtil.showStringToast(getContext(), result.getFlag() == 0 ? "领取成功" : result.getMsg());
                        // The list reloads whatever the flag is, so the marks come from the server
                        // instead of being set locally.
                        getCoupons();
                    }
                });
    }
}
