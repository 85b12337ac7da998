/*
 * Lists the signed-in user's messages and marks them read. onCreate sets up the list and its
 * adapter, then calls getMessages, which posts the token and userId and hands the result to the
 * adapter or shows the empty hint. Tapping a row opens MsgDetailActivity with the item as JSON; if
 * the item is unread, readMessage tells the server at the same time and, on success, flips the
 * item's flag in place so that its title stops being bold. The adapter, the hint view and the list
 * are fields because the network callbacks update them after onCreate returns.
 */
package com.mellano.edu.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.BaseYunduoApi;
import com.dravadex.yunduoketang.net.response.bean.MsgBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 我的消息：当前用户的消息列表，未读的标题加粗；点开一条标为已读并打开详情。
 */
@Route(path = RouterPathConfig.YD_MY_MSG_ACTIVITY)
public class MyMsgActivity extends BaseActivity {

    /**
     * Starts with null data and is filled only by getMessages; readMessage changes its items in
     * place.
     */
    private BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder> adapter;
    private EmptyHintView hintView;
    private RecyclerView msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_msg);
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hintView = findViewById(R.id.my_msg_empty);
        hintView.setHintContent("暂无消息");
        msgList = findViewById(R.id.my_msg_list);
        msgList.setLayoutManager(new LinearLayoutManager(this));
        // The title is bold only while readFlag is 0, and any other value draws it normally; the
        // flag is set on each bind because rows are reused.
        adapter = new BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder>(R.layout.item_my_msg, null) {
            @Override
            protected void convert(BaseViewHolder helper, MsgBean.DataBean item) {
                helper.setText(R.id.item_msg_title, item.getTitle()).setText(R.id.item_msg_time, item.getCreateTime());
                ((TextView) helper.getView(R.id.item_msg_title)).getPaint().setFakeBoldText(item.getReadFlag() == 0);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MsgBean.DataBean dataBean = adapter.getItem(position);
                // Marking as read is only sent for unread items, and it does not wait: the detail
                // opens at once whatever the request's result.
                if (dataBean.getReadFlag() == 0) {
                    readMessage(dataBean);
                }
                Intent intent = new Intent(MyMsgActivity.this, MsgDetailActivity.class);
                // The bean is passed as a JSON string under MsgDetailActivity.KEY_MYMSG, so the
                // detail screen works on a copy, not on the adapter's item.
                intent.putExtra(MsgDetailActivity.KEY_MYMSG, JsonUtil.bean2Json(dataBean));
                startActivity(intent);
            }
        });
        msgList.setAdapter(adapter);
        getMessages();
    }

    private JsonObject newRequest() {
        // Both requests start from a new object holding the common fields plus the token and
        // userId; readMessage adds messageId to its own copy.
        JsonObject jsonData = BasicBean.newInstance(YunApplation.context);
        jsonData.addProperty("token", Setting.getInstance().getToken());
        jsonData.addProperty("userId", Setting.getInstance().getUserId());
        return jsonData;
    }

    private void getMessages() {
        NetManager.getApiData(UrlList.USER_GETSTUDENT_MESSAGE, newRequest(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MsgBean msgBean = JsonUtil.json2Bean(response.body(), MsgBean.class);
                        // A body that cannot be parsed leaves the screen as it is, without a
                        // message.
                        if (msgBean == null) {
                            return;
                        }
                        if (msgBean.getFlag() != 0) {
                            // A non-zero flag shows the server's msg and keeps the list unchanged.
                            YDToastUtil.show(msgBean.getMsg());
                            return;
                        }
                        // A null or empty list shows the "暂无消息" hint in place of the list; the
                        // data still goes to the adapter, so older rows are replaced.
                        boolean empty = CheckUtil.isEmpty(msgBean.getData());
                        hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        msgList.setVisibility(empty ? View.GONE : View.VISIBLE);
                        adapter.setNewData(msgBean.getData());
                    }
                });
    }

    /**
     * 标为已读，成功后列表中这条不再加粗。
     */
    private void readMessage(final MsgBean.DataBean dataBean) {
        JsonObject jsonData = newRequest();
        jsonData.addProperty("messageId", dataBean.getId());
        NetManager.getApiData(UrlList.USER_READMESSAGE, jsonData, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        BaseYunduoApi result = JsonUtil.json2Bean(response.body(), BaseYunduoApi.class);
                        if (result != null && result.getFlag() == 0) {
                            // Changes the same object the adapter holds, so a full refresh is
                            // enough to redraw its title in the normal weight.
                            dataBean.setReadFlag(1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
