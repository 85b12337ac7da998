/*
 * Shows one message in detail. onCreate reads a JSON string from the launching intent under
 * KEY_MYMSG and parses it into a MsgBean.DataBean. It then fills the title, the HTML body in an
 * X5WebView and the formatted creation time. ButterKnife binding must happen before initView,
 * since that method writes to the bound fields.
 */
package com.mellano.edu.view.activity.mine;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.response.bean.MsgBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

import java.util.Date;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    Button mBack;
    /**
     * Intent extra key; the caller must put the message as JSON text that JsonUtil can map to
     * MsgBean.DataBean.
     */
    public static final String KEY_MYMSG = "KEY_MYMSG";
    @BindView(R.id.msg_detail_content)
    X5WebView content;
    /**
     * Stays null when parsing yields nothing, and initView then leaves the whole screen untouched.
     */
    private MsgBean.DataBean dataBean;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.msg_detail_time)
    TextView time;
    @BindView(R.id.msg_detail_title)
    TextView title;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        mTitle.setText(R.string.my_msg);
        initData();
        initView();
    }

    private void initData() {
        String jsonString = getIntent().getStringExtra(KEY_MYMSG);
        dataBean = JsonUtil.json2Bean(jsonString, MsgBean.DataBean.class);
    }

    private void initView() {
        // This early return also skips tinting the back arrow, so a message that fails to parse
        // shows the icon from the layout.
        if (dataBean == null)
            return;

        // Tints the back arrow with navigation_title_color. setCompoundDrawables draws using the
        // drawable's own bounds, so without the setBounds call the icon would have zero size.
        Drawable drawable = CommonUtil.getDrawable(R.mipmap.fanhui);
        Drawable tintDrawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        tintDrawable.setBounds(0, 0, tintDrawable.getMinimumWidth(), tintDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(tintDrawable, null, null, null);

        title.setText(dataBean.getTitle());
        // Turns off zoom and wide-viewport mode before loading, so the HTML lays out to the view's
        // width.
        content.getSettings().setSupportZoom(false);
        content.getSettings().setUseWideViewPort(false);
        try {
            content.loadDataWithBaseURL("www.baidu.com", dataBean.getContent(), "text/html", "utf-8", null);
        } catch (NullPointerException e) {
        }


        // The time view is filled only when a non-empty Date comes back from parsing createTime;
        // otherwise it keeps its layout text.
        Date date = DateUtil.getDate(dataBean.getCreateTime());
        if (CheckUtil.isNotEmpty(date))
            time.setText(DateUtil.getString(date, DateUtil.FORMATOR_HM));
    }


    @Override
    protected void createComponent() {
        // Runs the base setup and then injects this activity through the application's app
        // component.
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }
}
