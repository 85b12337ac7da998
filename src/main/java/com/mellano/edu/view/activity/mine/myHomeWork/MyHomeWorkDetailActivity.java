/*
 * Shows one homework's header and its submission history, and plays the audio or video behind a
 * history item. ARouter fills the two ids from the launch extras, and createComponent injects the
 * presenter through the application's component. onCreate attaches this view to the presenter,
 * builds an empty history list and asks the presenter for the details, which come back in
 * setDetailData. Tapping media in a row asks the presenter for that item's video data, which comes
 * back in playVideo. onDestroy detaches the view again.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.router.RouterPathConfig;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.net.response.bean.WorkVideoPreBean;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.component.MyHomeWorkDetailContract;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.HomeWorkAdapter;
import com.mellano.edu.view.activity.mine.myHomeWork.adapter.UploadBean;
import com.mellano.edu.view.activity.presenter.MyHomeWorkDetailPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 作业详情：作业的名称、课程和说明，以及学生每次的提交和老师的点评。点开提交或点评里的音频只播放声音，
 * 视频在页面上方的播放器里播放。
 */
@Route(path = RouterPathConfig.YD_MyHomeWorkDetailActivity)
public class MyHomeWorkDetailActivity extends BaseActivity implements MyHomeWorkDetailContract.View {

    /**
     * ARouter assigns this field directly from the "homeworkId" extra, so it cannot be private. It
     * is null until the inject call in onCreate runs.
     */
    @Autowired(name = "homeworkId")
    public String mHomeWorkId;

    @Autowired(name = "classTypeId")
    public String mClassTypeId;

    /**
     * Public because MyHomeWorkDetailActivity_MembersInjector assigns it directly. It is null
     * until createComponent has injected it.
     */
    @Inject
    public MyHomeWorkDetailPresenter presenter;

    private TextView mName;
    private TextView mCourse;
    private TextView mDescribe;
    private View mVideoContainer;
    private HomeWorkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_work_detail);
        // This must come before the getDetailData call at the end of onCreate, which reads both
        // injected ids.
        ARouter.getInstance().inject(this);
        // This needs the presenter already injected; otherwise this line fails on null.
        presenter.takeView(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_work);
        Button back = findViewById(R.id.toolbar_back);
        setCompoundDrawablesById(back, R.mipmap.nav_return_but, R.color.navigation_title_color, LEFT);
        back.setOnClickListener(v -> finish());
        mName = findViewById(R.id.my_home_work_detail_name);
        mCourse = findViewById(R.id.my_home_work_detail_course);
        mDescribe = findViewById(R.id.my_home_work_detail_describe);
        mVideoContainer = findViewById(R.id.my_home_work_video_container);
        RecyclerView history = findViewById(R.id.my_home_work_detail_rv);
        history.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled only when setDetailData replaces its
        // data.
        mAdapter = new HomeWorkAdapter(new ArrayList<>(), this);
        mAdapter.setPlayAudio(new HomeWorkAdapter.playAudio() {
            @Override
            public void playAudio(UploadBean uploadBean, int type) {
                // Only the upload's videoId and the adapter's type go to the presenter. playVideo
                // later treats a type of 1 as audio and any other value as video.
                presenter.getVideoData(uploadBean.getVideoId(), type);
            }
        });
        history.setAdapter(mAdapter);
        presenter.getDetailData(mHomeWorkId, mClassTypeId);
    }

    @Override
    public void setDetailData(MyWorkDetailBean detailData) {
        // With no homework header, the name, course and description keep their layout text, but
        // the history below is still replaced.
        if (CheckUtil.isNotEmpty(detailData.getHomework())) {
            MyWorkDetailBean.HomeworkBean homework = detailData.getHomework();
            mName.setText(homework.getHomeworkName());
            // Course and lesson are joined by two spaces, for example "Piano" and "Lesson 3" give
            // "Piano  Lesson 3". A null part prints as "null".
            mCourse.setText(homework.getCourseName() + "  " + homework.getLessonName());
            // The description is HTML markup, so it is rendered as styled text rather than shown
            // as raw tags.
            mDescribe.setText(Html.fromHtml(homework.getDesciption()));
        }
        mAdapter.setNewData(detailData.getHistoryData());
    }

    @Override
    public void playVideo(WorkVideoPreBean videoData, int type) {
        // Type 1 plays sound only, with no visible player.
        if (type == 1) {
            VoicePlayUtils.playVoices(this, videoData);
        } else {
            // The container is made visible before the fragment is placed into that same container
            // id.
            mVideoContainer.setVisibility(View.VISIBLE);
            VideoPrePopWinFragment.showPre(this, videoData, R.id.my_home_work_video_container, getSupportFragmentManager().beginTransaction(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the takeView call from onCreate.
        presenter.dropView();
    }

    @Override
    protected void createComponent() {
        // The presenter field gets its value here, from the application-wide component.
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }
}
