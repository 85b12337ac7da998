/*
 * Shows the details of one sign-up entry. initData reads the "signUpUserId" extra and hands it to
 * the presenter, which answers through setHttpDetailData with the raw server response. That method
 * parses the response into an ExaminationInfoBean and fills the three header text views from its
 * item. It then builds one view per form field and appends each as a footer of an adapter that
 * holds no list data of its own. takeView in onCreate and dropView in onDestroy bracket the
 * presenter's use of this view.
 */
package com.mellano.edu.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.component.ExaminationInfoDetailContract;
import com.mellano.edu.view.activity.presenter.ExaminationInfoDetailPresenter;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.adapter.ExaminationInfoAdapter;
import com.dravadex.yunduoketang.view.bean.ExaminationInfoBean;
import com.dravadex.yunduoketang.view.widget.PerfectInfoImageUpView;
import com.dravadex.yunduoketang.view.widget.PerfectInfoSelectView;

import java.util.List;

import javax.inject.Inject;

/**
 * desc   :查看详情
 */

public class ExaminationInfoDetailActivity extends BaseActivity implements ExaminationInfoDetailContract.View {
    /**
     * Set by createComponent through the app component; onCreate uses it right after
     * super.onCreate, so injection must be done by then.
     */
    @Inject
    public ExaminationInfoDetailPresenter mPresenter;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.exe_tv_title)
    TextView exeTvTitle;
    @BindView(R.id.exam_info_title_content)
    TextView examInfoTitleContent;
    @BindView(R.id.exam_info_tv_sign_info_flag)
    TextView examInfoTvSignFlag;
    /**
     * Created with null data in initRecycle; every row on screen is a footer view added by
     * setHttpDetailData.
     */
    private ExaminationInfoAdapter examinationInfoAdapter;
    private Intent mIntent;
    @BindView(R.id.detail_recycle)
    RecyclerView detail_recycle;
    /**
     * Read from the launching intent; it is -1 when the extra is missing and is passed on
     * unchanged.
     */
    private int signUpUserId;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info_detail);
        ButterKnife.bind(this);

        // The view is attached before initData issues the request, so the presenter has a view to
        // answer to.
        mPresenter.takeView(this);
        initTitle();
        initRecycle();
        initData();
    }

    /**
     * Turns off nested scrolling so the list does not take part in nested scrolling with an
     * enclosing scrolling parent; the adapter starts empty and only ever gains footers.
     */
    private void initRecycle() {
        examinationInfoAdapter = new ExaminationInfoAdapter(this,null);
        detail_recycle.setLayoutManager(new LinearLayoutManager(this));
        detail_recycle.setNestedScrollingEnabled(false);
        detail_recycle.setAdapter(examinationInfoAdapter);
    }

    /**
     * Injects mPresenter, mDaoSession and mNetManager from the application's component; the cast
     * requires the Application to be a YunApplation.
     */
    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation)getApplication()).getAppComponent().inject(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the activity is torn down.
        mPresenter.dropView();
    }

    /**
     * setBounds is needed because setCompoundDrawables draws a drawable at its own bounds, and a
     * drawable's bounds start at zero size, so the tinted back arrow would not show without it.
     */
    private void initTitle() {
        mTitle.setText("查看详情");
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.nav_return_but), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
    }
    @OnClick(R.id.toolbar_back)
    void back(){
        finish();
    }
    /**
     * If the launching intent carries no "signUpUserId", the presenter receives -1.
     */
    private void initData() {
        mIntent = getIntent();
        signUpUserId = mIntent.getIntExtra("signUpUserId", -1);
       mPresenter.getHttpDetailData(signUpUserId);
    }

    /**
     * Called by the presenter with the raw body. Nothing is shown unless CheckUtil finds the
     * parsed bean non-empty and its flag is 0. The header is filled only when the item is present,
     * but the fields are added whether or not the item exists.
     */
    @Override
    public void setHttpDetailData(Response<String> response) {
        ExaminationInfoBean examInfoBean = JsonUtil.json2Bean(response.body(), new TypeToken<ExaminationInfoBean>() {
        });
        if (CheckUtil.isNotEmpty(examInfoBean)) {
            if (examInfoBean.getFlag() == 0) {
                ExaminationInfoBean.DataBean.ItemBean itemBean = examInfoBean.getData().getItem();
                if (CheckUtil.isNotEmpty(itemBean)) {
                    // Sign-up type 1 or 2 gives "课程代报考" and 3 gives "独立代报考"; any other value
                    // leaves type null for the title view.
                    String type=null;
                    String signupType1 = null;
                    if (itemBean.getSignUpType()==1||itemBean.getSignUpType()==2) {
                        type="课程代报考";
                    }else if (itemBean.getSignUpType()==3){
                        type="独立代报考";
                    }
                    // Any infoFlag other than 0 counts as complete, and any signUpFlag other than
                    // 0 likewise counts as finished.
                    if (itemBean.getInfoFlag() == 0) {
                        signupType1 = "代报考材料不齐全";
                    } else {
                        signupType1 = "代报考材料已齐全";
                    }
                    String signupType2 = null;
                    if (itemBean.getSignUpFlag() == 0) {
                        signupType2 = "代报考未完成";
                    } else {
                        signupType2 = "代报考已完成";

                    }
                    exeTvTitle.setText(type);
                    examInfoTitleContent.setText(itemBean.getSignUpName());
                    // Example: infoFlag 0 with signUpFlag 1 shows "代报考材料不齐全  |  代报考已完成".
                    examInfoTvSignFlag.setText(signupType1+"  |  "+signupType2);

                }

                // Fields are appended in the order the server sends them, each as a new footer. A
                // field type that matches none of the branches adds nothing.
                List<ExaminationInfoBean.DataBean.FieldsBean> fields = examInfoBean.getData().getFields();
                if (CheckUtil.isNotEmpty(fields)) {
                    for (ExaminationInfoBean.DataBean.FieldsBean fieldsBean : fields) {
                        View view1 = View.inflate(this, R.layout.exam_item_layout, null);
                        PerfectInfoSelectView exe_info_perfect_view = view1.findViewById(R.id.exe_info_perfect_view);
                        exe_info_perfect_view.setIconVisibility(false);
                        //根据type类型来设置布局
                        /**
                         * "text" //单行文本
                         * "multiText" //多行文本
                         * "number" //数字
                         * "date" //日期
                         * "dateTime" //日期时间
                         * "dateTimeRange" //时间区间
                         * "radio" //单选
                         * "checkbox" //多选
                         * "select" //下拉框
                         * "cascadeselect"// 多级联动
                         * "image" //图片文件
                         * "file" //附件
                         *
                         */
                        String fieldType = fieldsBean.getFieldType();
                        // All ten text-like types, from text through cascadeselect, share the same
                        // handling through setContext, which treats only "text" differently by
                        // making it single-line.
                        if ("text".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("multiText".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("number".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("date".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);

                        } else if ("dateTime".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);

                        } else if ("dateTimeRange".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("radio".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("checkbox".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("select".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("cascadeselect".equals(fieldType)) {
                            setContext(fieldsBean, exe_info_perfect_view);
                            examinationInfoAdapter.addFooterView(exe_info_perfect_view);
                        } else if ("image".equals(fieldType)) {
                            // Image fields use their own layout. The title gets the "(必填)" suffix
                            // when required is 1, and each file value becomes one
                            // PerfectInfoImageUpView added to exam_ll_add_image in order.
                            View view2 = View.inflate(this, R.layout.exam_item_layout_image, null);
                            TextView image_tv_title = view2.findViewById(R.id.image_tv_title);
                            image_tv_title.setText(fieldsBean.getFieldName() + (fieldsBean.getRequired() == 1 ? "(必填)" : ""));
                            LinearLayout exam_ll_add_image = view2.findViewById(R.id.exam_ll_add_image);
                            if (CheckUtil.isNotEmpty(fieldsBean.getFileValues())) {
                                for (ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean fileValuesBean : fieldsBean.getFileValues()) {
                                    PerfectInfoImageUpView infoImageUpView = new PerfectInfoImageUpView(ExaminationInfoDetailActivity.this);
                                    ImageView exe_img_add = infoImageUpView.getExe_img_add();
                                    exam_ll_add_image.addView(infoImageUpView);
                                    // Glide loads each file path into that view's image with
                                    // corners rounded by a radius of 10 pixels.
                                    GlideApp.with(this)
                                            .load(fileValuesBean.getFilePath())
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))  //图片圆角为10
                                            .into(exe_img_add);
                                }
                            }
                            examinationInfoAdapter.addFooterView(view2);
                        } else if ("file".equals(fieldType)) {
                            // File fields show the field title and call setContenText on the same
                            // view once for each file value's name.
                            View view2 = View.inflate(this, R.layout.exam_item_layout_file, null);
                            PerfectInfoSelectView other_info_upload = view2.findViewById(R.id.other_info_upload);
                            other_info_upload.setTitleTest(fieldsBean.getFieldName() + (fieldsBean.getRequired() == 1 ? "(必填)" : ""));
                            other_info_upload.setIconVisibility(false);
                            other_info_upload.setEditVisible(2);
                            other_info_upload.setTvVisible(0);
                            if (CheckUtil.isNotEmpty(fieldsBean.getFileValues())) {
                                for (ExaminationInfoBean.DataBean.FieldsBean.FileValuesBean fileValuesBean : fieldsBean.getFileValues()) {
                                    other_info_upload.setContenText(fileValuesBean.getFileName());
                                }
                            }
                            examinationInfoAdapter.addFooterView(view2);

                        }
                    }
                }
            }
        }

    }

    /**
     * Fills a PerfectInfoSelectView for a text-like field: the title gets "(必填)" when required
     * equals 1, the same setEditVisible(2) and setTvVisible(0) are used as in the file branch, and
     * the content is built from the field values.
     */
    private void setContext(ExaminationInfoBean.DataBean.FieldsBean fieldsBean, PerfectInfoSelectView exe_info_perfect_view) {
        exe_info_perfect_view.setTitleTest(fieldsBean.getFieldName() + (fieldsBean.getRequired()==1 ? "(必填)" : ""));
        exe_info_perfect_view.setEditVisible(2);
        exe_info_perfect_view.setTvVisible(0);
        TextView tvContent = exe_info_perfect_view.getTvContent();
        if ("text".equals(fieldsBean.getFieldType())) {
            tvContent.setSingleLine();
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Joins the values with commas, then cuts the last character, which is the trailing comma.
        // For ["A", "B"] the builder holds "A,B," and "A,B" is shown. With no values the content
        // is set to an empty string.
        if (CheckUtil.isNotEmpty(fieldsBean.getFieldValues())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.delete(0, stringBuilder.length());
            for (String values : fieldsBean.getFieldValues()) {
                stringBuilder.append(values).append(",");
            }
            String substring = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            exe_info_perfect_view.setContenText(substring.toString());
        } else {
            exe_info_perfect_view.setContenText("");

        }
    }
}
