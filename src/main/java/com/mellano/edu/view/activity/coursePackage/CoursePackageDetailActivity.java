/*
 * Shows one course package: its name and price on the hint line, above a list of its courses. The
 * data is fetched once from coursePackage/classPackageDetail for the classPackageId extra (0 when
 * absent). A tap on a course passes both the package id and the course id to
 * ModeController.startCourseDetailActivity, so the package goes along with the course to the
 * screen that opens.
 */
package com.mellano.edu.view.activity.coursePackage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.adapter.CourseRowAdapter;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.List;

/**
 * 课程套餐详情 (template one): the course package (extra classPackageId, int) from
 * coursePackage/classPackageDetail, its price and its courses; a tap opens the course's detail
 * within the package.
 */
public class CoursePackageDetailActivity extends BaseActivity {

    /**
     * Read once in onCreate and used both for the request and for each tap on a course.
     */
    private int classPackageId;
    private CourseRowAdapter<CourseBean> mAdapter;

    /**
     * A package and its courses.
     */
    static class PackageBean {
        /**
         * Parsed from the response's data object: name and price fill the header text, and courses
         * becomes the list rows.
         */
        String name;
        double price;
        List<CourseBean> courses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the one-to-one layout: tv_meet_hint serves as the package header and rv_meet_list
        // as the course list.
        setContentView(R.layout.activity_meet_main);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程套餐详情");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        classPackageId = getIntent().getIntExtra("classPackageId", 0);
        RecyclerView list = findViewById(R.id.rv_meet_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the course name with an empty second text.
        mAdapter = new CourseRowAdapter<>(CourseBean::getName, course -> "",
                course -> ModeController.startCourseDetailActivity(this, classPackageId, course.getId()));
        list.setAdapter(mAdapter);
        loadPackage();
    }

    private void loadPackage() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("classPackageId", classPackageId);
        NetManager.getApiData("coursePackage/classPackageDetail", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<PackageBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<PackageBean>>() {
                                });
                        // A refused request shows the server's message and leaves the course list
                        // empty, since nothing else fills it.
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        // The header joins the name and the price: a package named A priced 99
                        // shows A, two spaces, ￥, a space, and 99 as covertYuanToString formats
                        // it.
                        PackageBean bean = result.getData();
                        ((TextView) findViewById(R.id.tv_meet_hint)).setText(bean.name + "  ￥ " + CommonUtil.covertYuanToString(bean.price));
                        mAdapter.setNewData(bean.courses);
                    }
                });
    }
}
