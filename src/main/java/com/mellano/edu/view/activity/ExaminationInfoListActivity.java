/*
 * Shows the user's sign-up entries as a paged list with pull-to-refresh and load-more. Each
 * request goes through the presenter with a page number and a refresh flag. The presenter answers
 * through setHttpExamListData, which replaces or extends the adapter's data and advances
 * mNextRequestPage. Refresh always asks for page 1, while load-more asks for mNextRequestPage.
 * Tapping an entry opens the detail screen when its sign-up flag is 1 and the entry form
 * otherwise, both keyed by signUpUserId.
 */
package com.mellano.edu.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.component.ExaminationListInfoContract;
import com.mellano.edu.view.activity.presenter.ExaminationListInfoPresenter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.adapter.ExaminationInfoListAdapter;
import com.dravadex.yunduoketang.view.bean.ExaminationListBean;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

import javax.inject.Inject;

public class ExaminationInfoListActivity extends BaseActivity implements ExaminationListInfoContract.View {
    @Inject
    public ExaminationListInfoPresenter mPresenter;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.examination_rl_list)
    public RecyclerView examination_rl_list;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Page number the next load-more will request; a successful refresh sets it to 2 and each
     * successful load-more adds one.
     */
    private int mNextRequestPage = 1;
    private ExaminationInfoListAdapter adapter;

    @BindView(R.id.my_course_empty)
    EmptyHintView hintView;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    /**
     * Holds only the items of the most recent non-empty response, not everything shown in the
     * adapter.
     */
    private List<ExaminationListBean.DataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_info_list);
        ButterKnife.bind(this);
        mPresenter.takeView(this);
        initTitle();
        // This first request goes out before setRecycleView creates the adapter and listeners.
        // setHttpExamListData relies on both, so they must exist by the time the answer is
        // handled.
        mPresenter.getHttpExamListData(mNextRequestPage, true);
        setRecycleView();

    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    /**
     * Loads page 1 again each time the screen comes to the front, which includes right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 刷新时从第一页重新加载
        mPresenter.getHttpExamListData(1, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
    }

    private void initTitle() {
        mTitle.setText("我的代报考信息");
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.nav_return_but), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    private void setRecycleView() {
        swipeToLoadLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // With this off, load-more cannot trigger while the list is shorter than the screen.
        swipeToLoadLayout.setEnableLoadMoreWhenContentNotFull(false);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getHttpExamListData(mNextRequestPage, false);
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getHttpExamListData(1, true);
            }
        });
        adapter = new ExaminationInfoListAdapter(null);
        examination_rl_list.setLayoutManager(new LinearLayoutManager(this));
        examination_rl_list.setAdapter(adapter);

        // The clicked item's signUpUserId is passed under the "signUpUserId" key, which
        // ExaminationInfoDetailActivity reads back in initData.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //如果已经填写信息就跳转到信息详情，否则跳转到信息填写页面
                ExaminationListBean.DataBean dataBean = (ExaminationListBean.DataBean) adapter.getItem(position);
                if (dataBean == null) {
                    return;
                }
                    // Only a sign-up flag of exactly 1 opens the detail screen; 0 or any other
                    // value opens ExaminationInfoActivity.
                    if (dataBean.getSignUpFlag()==1) {
                        Intent intent = new Intent(ExaminationInfoListActivity.this, ExaminationInfoDetailActivity.class);
                        intent.putExtra("signUpUserId", dataBean.getSignUpUserId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExaminationInfoListActivity.this, ExaminationInfoActivity.class);
                        intent.putExtra("signUpUserId", dataBean.getSignUpUserId());
                        startActivity(intent);
                    }
                }
        });
    }

    @Override
    public void setHttpExamListData(Response<String> response, boolean refresh) {
        swipeToLoadLayout.finishLoadMore();
        swipeToLoadLayout.finishRefresh();
        YunduoApiResult<ExaminationListBean> apiResult = JsonUtil.json2Bean(response.body(),
                new TypeToken<YunduoApiResult<ExaminationListBean>>() {
                });
        if (CheckUtil.isNotEmpty(apiResult)) {
            if (apiResult.getFlag() == 0) {
                // A good answer turns refresh back on after an earlier failure turned it off.
                swipeToLoadLayout.setEnableRefresh(true);
                ExaminationListBean data = apiResult.getData();
                if (CheckUtil.isNotEmpty(data)) {
                    if (CheckUtil.isNotEmpty(data.getData())) {
                        dataBeans = data.getData();
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.GONE);
                        // 刷新得到的是第一页，下一页为第二页
                        mNextRequestPage = refresh ? 2 : mNextRequestPage + 1;
                        int size = data.getData() == null ? 0 : data.getData().size();
                        if (refresh) {
                            adapter.setNewData(data.getData());
                        } else {
                            if (size > 0) {
                                adapter.addData(data.getData());
                            }
                        }
                        // A page is taken to hold 20 items, and a shorter page is treated as the
                        // last. Example: a refresh returns 20 items, so the adapter is replaced,
                        // the next page becomes 2 and load-more stays on. Page 2 then returns 7
                        // items, which are appended; the next page becomes 3 and load-more is
                        // turned off.
                        if (size < 20) {
                            swipeToLoadLayout.setEnableLoadMore(false);
                        } else {
                            swipeToLoadLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty first page hides the list and shows the empty hint; an empty
                        // later page only ends load-more.
                        if (refresh) {
                            swipeToLoadLayout.setVisibility(View.GONE);
                            hintView.setVisibility(View.VISIBLE);
                        } else {
                            swipeToLoadLayout.setEnableLoadMore(false);
                        }

                    }
                }
            } else {
                // A non-zero flag shows the server message and disables pulling in both
                // directions, until a later good answer (onResume loads again) turns refresh on.
                ToastUtils.showShort(apiResult.getMsg());
                swipeToLoadLayout.setEnableRefresh(false);
                swipeToLoadLayout.setEnableLoadMore(false);
            }

        } else {
            // When CheckUtil finds the parsed result empty, both pull directions are disabled and
            // the current list is left as it is.
            swipeToLoadLayout.setEnableRefresh(false);
            swipeToLoadLayout.setEnableLoadMore(false);
        }
    }

}
