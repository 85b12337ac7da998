/*
 * Shows the free hours of one teacher for one course and books the hour that is tapped. The course
 * and teacher ids come from the COURSE_ID and teacherId extras, and the title from teacherName;
 * MeetMainActivity puts all three. loadHours runs once from onCreate. saveMeetHour sends the same
 * request parameters plus the hour's id, and on success closes the screen so the teacher list
 * behind it reloads.
 */
package com.mellano.edu.view.activity.course;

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
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.CourseRowAdapter;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.MeetMainTeacherTimePresenter;

/**
 * 选择时间: the free hours of one teacher (extras COURSE_ID, teacherId, teacherName) from
 * course/findMeetHourByTacherId; a tap books the hour with course/saveMeetHour and closes.
 */
public class MeetMainTeacherTimeActivity extends BaseActivity {

    private MeetMainTeacherTimePresenter mPresenter;
    private CourseRowAdapter<MeetHour> mAdapter;

    /**
     * A free hour of the teacher.
     */
    public static class MeetHour {
        /**
         * Parsed from each item of the response data; hourId is the value saveMeetHour sends to
         * book the hour.
         */
        long hourId;
        String lessonDate;
        String lessonTimeStart;
        String lessonTimeEnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the teacher list's layout, so the list is rv_meet_list and the hint line is
        // tv_meet_hint.
        setContentView(R.layout.activity_meet_main);
        mPresenter = new MeetMainTeacherTimePresenter(YunApplation.getYunApplation().getMNetManager(),
                YunApplation.getYunApplation().getMDaoSession(), this);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("teacherName"));
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        RecyclerView list = findViewById(R.id.rv_meet_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Example: lessonTimeStart 09:00 and lessonTimeEnd 10:00 give the date, a space, then
        // 09:00-10:00. The second text is always 预约, and a tap passes the row's MeetHour to
        // saveMeetHour.
        mAdapter = new CourseRowAdapter<>(hour -> hour.lessonDate + " " + hour.lessonTimeStart + "-" + hour.lessonTimeEnd,
                hour -> "预约", this::saveMeetHour);
        list.setAdapter(mAdapter);
        loadHours();
    }

    /**
     * Builds a new object on every call from the token, the user id and the two intent extras (0
     * when missing). Because of this, adding hourId for a booking leaves what loadHours sends
     * unchanged.
     */
    private JsonObject params() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("courseId", getIntent().getLongExtra("COURSE_ID", 0));
        params.addProperty("teacherId", getIntent().getLongExtra("teacherId", 0));
        return params;
    }

    private void loadHours() {
        NetManager.getApiData("course/findMeetHourByTacherId", params(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<MeetHour> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<MeetHour>>() {
                                });
                        // On a refusal the message is shown and the rows stay as they were.
                        // Otherwise the list is replaced, and the hint reads 暂无可约时间 when there are
                        // no hours, else 请选择时间.
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                            return;
                        }
                        mAdapter.setNewData(result.getData());
                        ((TextView) findViewById(R.id.tv_meet_hint)).setText(result.getData().isEmpty() ? "暂无可约时间" : "请选择时间");
                    }
                });
    }

    /**
     * 约课
     */
    private void saveMeetHour(MeetHour hour) {
        JsonObject params = params();
        params.addProperty("hourId", hour.hourId);
        NetManager.getApiData("course/saveMeetHour", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // Parsed as a raw YunduoApiResult because only the flag and the message
                        // are read.
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), YunduoApiResult.class);
                        if (result.getFlag() == 0) {
                            // Success is shown through the same notice used for errors. finish
                            // then returns to MeetMainActivity, whose onResume fetches the
                            // teachers' free hours again.
                            noticeError("约课成功");
                            finish();
                        } else {
                            // A refused booking keeps this screen open with the hour list
                            // unchanged.
                            noticeError(result.getMsg());
                        }
                    }
                });
    }
}
