/*
 * Shows a course's comments in the list-and-input screen of ListInputActivity and posts new ones.
 * onCreate sets the screen's texts and how a row shows a comment, reads the course id, shows the
 * input row only for buyFlag 1, and then loads. onSend posts the user, course, teacher and meet
 * flag, and passes loadComments to post as its follow-up.
 */
package com.mellano.edu.view.activity.course;

import android.os.Bundle;
import android.view.View;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.ListInputActivity;

/**
 * 课程评论: the comments on the course (extras classid, meetflag, teachid, buyFlag) from
 * course/getCourseComments; a user who has the course (buyFlag 1) writes one, or changes theirs,
 * with course/addOrUpadteCourseComment.
 */
public class CourseCommentsActivity extends ListInputActivity<CourseCommentsActivity.Comment> {

    /**
     * Read once from the "classid" extra, with 0 when it is missing. Both loading and posting use
     * it.
     */
    private long classId;

    /**
     * A comment and its writer.
     */
    public static class Comment {
        String nickName;
        String content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title, input hint and send label come first, then the getters that take a row's text
        // from content and nickName.
        initList("课程评论", "写下你的评论", "发表", comment -> comment.content, comment -> comment.nickName);
        classId = getIntent().getLongExtra("classid", 0);
        int buyFlag = getIntent().getIntExtra("buyFlag", 0);
        // Any buyFlag other than 1 hides the input row, including a missing extra, which reads as
        // 0.
        findViewById(R.id.ll_input).setVisibility(buyFlag == 1 ? View.VISIBLE : View.GONE);
        loadComments();
    }

    private void loadComments() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("courseId", classId);
        // The last two strings are the empty-list text and a count format. For example, 12
        // comments give "共12条评论".
        loadList(UrlList.COURSE_COMMENTS, params, new TypeToken<YunduoApiListResult<Comment>>() {
        }, "暂无评论", "共%d条评论");
    }

    @Override
    protected void onSend() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("courseId", classId);
        params.addProperty("teacherId", getIntent().getLongExtra("teachid", 0));
        // The boolean extra becomes 1 or 0, and a missing extra gives 0.
        params.addProperty("meetFlag", getIntent().getBooleanExtra("meetflag", false) ? 1 : 0);
        // loadComments is handed to post along with the message, so the list is fetched again
        // after sending.
        post(UrlList.PUSH_SCOURSE_COMMENTS, params, "评论成功", this::loadComments);
    }
}
