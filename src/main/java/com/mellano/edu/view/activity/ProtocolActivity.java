/*
 * Shows one protocol's title and HTML text and, in sign mode, lets the user sign it. onCreate
 * picks the unsigned-content URL when key_showtype equals SHOW_TYPE_SIGN and the signed-content
 * URL otherwise. loadProtocol fills the views, and sign posts the same parameters to the insert
 * call, closing the screen on success. protocolParams rebuilds these parameters from the intent on
 * each call, so the extras alone decide which protocol, order and product are meant.
 */
package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.ProtocolEntity;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;

/**
 * 课程协议: the protocol of an order's product (extras key_protocolId, orderId, key_productid,
 * key_producttype "course"/"classPackage"). key_showtype 1001 shows the unsigned text with the
 * sign button (course/insertProtocol); any other shows the text the user signed. Once signed the
 * screen closes, and the buy or play asked for before goes through the protocol check.
 */
public class ProtocolActivity extends BaseActivity {

    /**
     * This is the value of the key_showtype extra that selects sign mode.
     */
    public static final int SHOW_TYPE_SIGN = 1001;

    private TextView mTitle;
    private TextView mContent;
    private TextView mSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程协议");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        mTitle = findViewById(R.id.tv_protocol_title);
        mContent = findViewById(R.id.tv_protocol_content);
        mSign = findViewById(R.id.tv_protocol_sign);
        // The listener is set here, but loadProtocol decides whether the button is shown.
        mSign.setOnClickListener(v -> sign());
        // A missing key_showtype reads as 0, which opens the signed view without the button.
        boolean toSign = getIntent().getIntExtra("key_showtype", 0) == SHOW_TYPE_SIGN;
        loadProtocol(toSign ? UrlList.COURSE_PROTOCOL_CONTENT_UNSIGN : UrlList.COURSE_PROTOCOL_CONTENT_SIGNED, toSign);
    }

    /**
     * The order's product and protocol, as every protocol call sends them.
     */
    private JsonObject protocolParams() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance().getToken());
        json.addProperty("userId", Setting.getInstance().getUserId());
        // Missing id extras read as 0, and a missing key_producttype as null. The getters must
        // match the types put in (long, long, int), or Intent returns the default.
        json.addProperty("protocolId", getIntent().getLongExtra("key_protocolId", 0));
        json.addProperty("orderId", getIntent().getLongExtra("orderId", 0));
        json.addProperty("productId", getIntent().getIntExtra("key_productid", 0));
        json.addProperty("productType", getIntent().getStringExtra("key_producttype"));
        return json;
    }

    private void loadProtocol(String path, boolean toSign) {
        NetManager.getApiData(path, protocolParams(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<ProtocolEntity> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<ProtocolEntity>>() {
                                });
                        // A nonzero flag or empty data shows the server's message and leaves the
                        // views as they were.
                        if (result.getFlag() != 0 || CheckUtil.isEmpty(result.getData())) {
                            noticeError(result.getMsg());
                            return;
                        }
                        ProtocolEntity protocol = result.getData();
                        mTitle.setText(protocol.getProtocolTitle());
                        // The content is parsed as HTML, and an empty content becomes an empty
                        // text.
                        mContent.setText(Html.fromHtml(CheckUtil.isEmpty(protocol.getProtocolContent()) ? "" : protocol.getProtocolContent()));
                        // The button is shown or hidden only once the text has loaded, following
                        // the mode chosen in onCreate.
                        mSign.setVisibility(toSign ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 同意并签署: the signature is stored with the order; the screen closes.
     */
    private void sign() {
        NetManager.getApiData(UrlList.COURSE_INSERT_PROTOCOL, protocolParams(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The result is parsed without a data type, since only its flag and
                        // message are read.
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), YunduoApiResult.class);
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        YDToastUtil.showStringToast(ProtocolActivity.this, "签署成功");
                        // The screen closes only on flag 0; on a failure it stays open, so the
                        // user can sign again.
                        finish();
                    }
                });
    }
}
