package com.mellano.edu.view.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.view.adapter.UserGridAdapter;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.ExaminationInfoListActivity;
import com.mellano.edu.view.activity.mine.ModifyUserInfoActivity;
import com.mellano.edu.view.activity.mine.SettingActivity;
import com.mellano.edu.view.activity.mine.MyMsgActivity;
import com.mellano.edu.view.activity.mine.myHomeWork.MyWorkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心（"我的"）：上方是登录的用户（游客时为登录入口），下方是各功能入口，消息和作业入口带未读数。
 */
public class UserBaseFragment extends Fragment {

    private TextView mUserName;
    private UserGridAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_base, container, false);
        mUserName = view.findViewById(R.id.user_name);
        view.findViewById(R.id.user_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextPage(new UserHold(ModifyUserInfoActivity.class, "个人资料", "", R.drawable.user_grid_icon));
            }
        });
        RecyclerView grid = view.findViewById(R.id.user_grid);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new UserGridAdapter(this);
        grid.setAdapter(mAdapter);
        mAdapter.setData(getUserHolds());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        getUnreadCount(UrlList.USER_STUDENTREADSUM, UserGridAdapter.typeMessage);
        getUnreadCount(UrlList.MY_WORK_SELSUM_NUM, UserGridAdapter.typeHomeWork);
    }

    private ArrayList<UserHold> getUserHolds() {
        ArrayList<UserHold> holds = new ArrayList<>();
        holds.add(new UserHold(MyMsgActivity.class, getString(R.string.my_msg), "", R.drawable.user_grid_icon));
        holds.add(new UserHold(MyWorkActivity.class, getString(R.string.my_work), "", R.drawable.user_grid_icon));
        holds.add(new UserHold(ModifyUserInfoActivity.class, "个人资料", "", R.drawable.user_grid_icon));
        holds.add(new UserHold(ExaminationInfoListActivity.class, "我的代报考", "", R.drawable.user_grid_icon));
        holds.add(new UserHold(SettingActivity.class, "设置", "", R.drawable.user_grid_icon));
        return holds;
    }

    /**
     * 登录的用户显示昵称（没有昵称时显示姓名），游客显示登录入口。
     */
    private void showUser() {
        if (Setting.getInstance().isUnValidUser()) {
            mUserName.setText("登录/注册");
            return;
        }
        List<UserInfo> users = YunApplation.getYunApplation().getMDaoSession().getUserInfoDao().loadAll();
        if (CheckUtil.isNotEmpty(users)) {
            UserInfo user = users.get(0);
            mUserName.setText(CheckUtil.isNotEmpty(user.getNickName()) ? user.getNickName() : user.getName());
        }
    }

    /**
     * 未读数标在对应入口上，游客和0不显示。
     */
    private void getUnreadCount(String path, final int type) {
        if (Setting.getInstance().isUnValidUser()) {
            UserGridAdapter.UserHolder holder = type == UserGridAdapter.typeMessage ? mAdapter.getMsgHolder() : mAdapter.getWorkHolder();
            if (holder != null) {
                holder.hide(type);
            }
            return;
        }
        JsonObject jsonData = BasicBean.newInstance(YunApplation.context);
        jsonData.addProperty("token", Setting.getInstance().getToken());
        jsonData.addProperty("userId", Setting.getInstance().getUserId());
        NetManager.getApiData(path, jsonData, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<Integer> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<Integer>>() {
                });
                UserGridAdapter.UserHolder holder = type == UserGridAdapter.typeMessage ? mAdapter.getMsgHolder() : mAdapter.getWorkHolder();
                if (apiResult != null && apiResult.getFlag() == 0 && apiResult.getData() != null && holder != null) {
                    holder.setDot(apiResult.getData(), type);
                }
            }
        });
    }

    /**
     * 打开入口的页面；除设置外游客先去登录。
     */
    public void toNextPage(UserHold userHold) {
        if (Setting.getInstance().isUnValidUser() && userHold.getClazz() != SettingActivity.class) {
            ModeController.startLoginActivity(getActivity());
            return;
        }
        startActivity(new Intent(getActivity(), userHold.getClazz()));
    }
}
