/*
 * Lists the teachers a user can book for one one-to-one course and opens the hour picker for the
 * teacher tapped. The course id comes from the COURSE_ID extra (0 when absent), and the list is
 * fetched from teacher/getMeetClassTeacher on every onResume, each row showing the teacher's name
 * and the hours left. A tap starts MeetMainTeacherTimeActivity with the course id and the
 * teacher's id and name. That screen closes itself after a booking, so coming back runs onResume
 * again and the hours are fetched fresh.
 */
package com.mellano.edu.view.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.CourseRowAdapter;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.MeetMainPresenter;

/**
 * 一对一约课: the teachers of the one-to-one course (extra COURSE_ID, long) from
 * teacher/getMeetClassTeacher; a tap opens the teacher's free hours to book one.
 */
public class MeetMainActivity extends BaseActivity {

    private MeetMainPresenter mPresenter;
    private long courseId;
    /**
     * Rows are built from the three functions given in onCreate: the name text, the second text,
     * and the action on a tap.
     */
    private CourseRowAdapter<Teacher> mAdapter;

    /**
     * A teacher of the course and the hours left to book with them.
     */
    public static class Teacher {
        /**
         * Filled from each item of the response's data list, so these field names have to match
         * the keys the server sends.
         */
        long teacherId;
        String teacherName;
        int freeHours;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_main);
        mPresenter = new MeetMainPresenter(YunApplation.getYunApplation().getMNetManager(),
                YunApplation.getYunApplation().getMDaoSession(), this);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("一对一约课");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        courseId = getIntent().getLongExtra("COURSE_ID", 0);
        RecyclerView list = findViewById(R.id.rv_meet_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Example: a teacher with freeHours 3 shows 可约3课时. The tap passes exactly the three extras
        // MeetMainTeacherTimeActivity reads: COURSE_ID, teacherId and teacherName.
        mAdapter = new CourseRowAdapter<>(teacher -> teacher.teacherName, teacher -> "可约" + teacher.freeHours + "课时", teacher -> {
            Intent intent = new Intent(this, MeetMainTeacherTimeActivity.class);
            intent.putExtra("COURSE_ID", courseId);
            intent.putExtra("teacherId", teacher.teacherId);
            intent.putExtra("teacherName", teacher.teacherName);
            startActivity(intent);
        });
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in onCreate so that the free hours reflect any
        // booking made on the next screen.
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("courseId", courseId);
        NetManager.getApiData("teacher/getMeetClassTeacher", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<Teacher> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<Teacher>>() {
                                });
                        // A non-zero flag means the server refused; its message is shown and the
                        // list keeps the rows it had.
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        // Replaces all rows. The hint line after it reads 暂无可约老师 for an empty
                        // list, else 请选择老师.
                        mAdapter.setNewData(result.getData());
                        ((TextView) findViewById(R.id.tv_meet_hint)).setText(result.getData().isEmpty() ? "暂无可约老师" : "请选择老师");
                    }
                });
    }
}
