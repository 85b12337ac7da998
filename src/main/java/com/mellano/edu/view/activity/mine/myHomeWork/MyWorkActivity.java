/*
 * Fetches the signed-in user's homework list with a token-bearing request and renders it, or an
 * empty hint. getWorks runs once from onCreate and again whenever a RefreshMyWorkEvent arrives
 * through EventBus. The registration made in onCreate is undone in onDestroy. A tap reads the
 * tapped item's homeworkType and either routes to the exam page with the id or hands source, id
 * and class type to ModeController.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.config.BaseCommon;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.ARouterUtils;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.MyWorkBean;
import com.dravadex.yunduoketang.view.event.RefreshMyWorkEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的作业：当前用户的作业任务。点开试卷作业进入试卷详情，其余作业经 ModeController 进入提交记录
 * （只能在web端完成的作业只提示）。交卷后（RefreshMyWorkEvent）重新加载。
 */
public class MyWorkActivity extends BaseActivity {

    /** 试卷作业。 */
    public static final int TYPE_PAPER = 2;

    /**
     * This field is read by the click listener and by getWorks, so it must be assigned before
     * either can run.
     */
    private BaseQuickAdapter<MyWorkBean.DataBean, BaseViewHolder> adapter;
    private EmptyHintView hintView;
    private RecyclerView workList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the message list layout, so its views carry the my_msg ids.
        setContentView(R.layout.activity_my_msg);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_work);
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hintView = findViewById(R.id.my_msg_empty);
        hintView.setHintContent("暂无作业");
        workList = findViewById(R.id.my_msg_list);
        workList.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data, so the list shows nothing until getWorks calls setNewData.
        adapter = new BaseQuickAdapter<MyWorkBean.DataBean, BaseViewHolder>(R.layout.item_my_msg, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyWorkBean.DataBean item) {
                // Only status 0 reads "未完成"; any other value reads "已完成". For example, course
                // "Math" with status 1 shows "Math  已完成".
                helper.setText(R.id.item_msg_title, item.getHomeworkName())
                        .setText(R.id.item_msg_time, item.getCourseName() + "  " + (item.getStatus() == 0 ? "未完成" : "已完成"));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MyWorkBean.DataBean work = adapter.getItem(position);
                // The id is sent as a string under KEY_HOMEWORKID. For example, id 17 becomes
                // "17".
                if (work.getHomeworkType() == TYPE_PAPER) {
                    ARouterUtils.getARouterPostcardInstance(RouterPathConfig.YD_MyWorkToExaminationDetailActivity)
                            .withString(BaseCommon.KEY_HOMEWORKID, String.valueOf(work.getId()))
                            .navigation(MyWorkActivity.this);
                } else {
                    // For every type other than TYPE_PAPER, the choice of page is left to
                    // ModeController, based on the item's source.
                    ModeController.startMyHomeWorkPage(work.getSource(), MyWorkActivity.this, String.valueOf(work.getId()), work.getClassTypeId());
                }
            }
        });
        workList.setAdapter(adapter);
        // Registration comes after the adapter and views are set up, because a refresh event calls
        // getWorks, which touches them.
        EventBus.getDefault().register(this);
        getWorks();
    }

    /**
     * Delivered on the main thread, so the reload and the view changes it causes run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyWork(RefreshMyWorkEvent event) {
        getWorks();
    }

    private void getWorks() {
        // The base request body gets the user's token added before it is sent.
        JsonObject jsonData = BasicBean.newInstance(YunApplation.context);
        jsonData.addProperty("token", Setting.getInstance().getToken());
        // With NO_CACHE, each load goes to the network, and no cached reply is shown.
        NetManager.getApiData(UrlList.MY_WORK_LIST, jsonData, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MyWorkBean workBean = JsonUtil.json2Bean(response.body(), MyWorkBean.class);
                        // When the body cannot be parsed, nothing changes and the previous list
                        // stays on screen.
                        if (workBean == null) {
                            return;
                        }
                        // A non-zero flag is an error. Its message is shown as a toast and the
                        // list is left as it was.
                        if (workBean.getFlag() != 0) {
                            YDToastUtil.show(workBean.getMsg());
                            return;
                        }
                        // Both a null and an empty data list count as empty: the hint is shown and
                        // the list hidden, or the other way round.
                        boolean empty = CheckUtil.isEmpty(workBean.getData());
                        hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        workList.setVisibility(empty ? View.GONE : View.VISIBLE);
                        adapter.setNewData(workBean.getData());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, the bus would keep this
        // activity as a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
