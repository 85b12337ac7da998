package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.CourseRowAdapter;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;

/**
 * A list of a course's posts (a text with its writer) loaded from the school API, and a box whose
 * text the user posts, after which the list is loaded again: the comments and the questions.
 */
public abstract class ListInputActivity<T> extends BaseActivity {

    protected CourseRowAdapter<T> mAdapter;
    protected EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_input);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(v -> onSend());
    }

    /**
     * The title, the box's hint and its button, and the rows' text and writer.
     */
    protected void initList(String title, String hint, String send, CourseRowAdapter.Text<T> text, CourseRowAdapter.Text<T> writer) {
        ((CustomToolbar) findViewById(R.id.toolbar)).setTitle(title);
        mInput.setHint(hint);
        ((TextView) findViewById(R.id.tv_send)).setText(send);
        mAdapter = new CourseRowAdapter<>(text, writer, item -> {
        });
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(mAdapter);
    }

    /**
     * The send button was tapped.
     */
    protected abstract void onSend();

    /**
     * Loads the list, and the line above it (the count, or the empty hint).
     */
    protected void loadList(String path, JsonObject params, TypeToken<YunduoApiListResult<T>> type, String empty, String count) {
        NetManager.getApiData(path, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<T> result = JsonUtil.json2Bean(response.body(), type);
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        mAdapter.setNewData(result.getData());
                        ((TextView) findViewById(R.id.tv_list_hint)).setText(result.getData().isEmpty()
                                ? empty : String.format(count, result.getTotalCount()));
                    }
                });
    }

    /**
     * Posts the box's text (params' content); once stored, the box is cleared and the list loaded
     * again with reload.
     */
    protected void post(String path, JsonObject params, String done, Runnable reload) {
        params.addProperty("content", mInput.getText().toString());
        NetManager.getApiData(path, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), YunduoApiResult.class);
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        mInput.setText("");
                        noticeError(done);
                        reload.run();
                    }
                });
    }
}
