package com.mellano.edu.view.activity.qa;

import android.os.Bundle;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.view.dialog.QaProtocolContentDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.ListInputActivity;

/**
 * 课程问答: the questions asked about the course (extras TYPE 2, courseId, itemOneId,
 * itemSecondId, courseName) from qa/loadQuestionList; a question is asked with qa/addQuestion,
 * the first one after the user agreed to the Q&A agreement (QaProtocolContentDialog).
 */
public class QaListActivity extends ListInputActivity<QaListActivity.Question> {

    /**
     * A question, who asked it and how many answers it has.
     */
    public static class Question {
        String content;
        String userName;
        int answerCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("课程问答", "向老师提问", "提问", question -> question.content,
                question -> question.userName + " " + question.answerCount + "个回答");
        loadQuestions();
    }

    /**
     * The course's question-bank categories and id, as both calls send them.
     */
    private JsonObject courseParams() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("type", getIntent().getIntExtra("TYPE", 2));
        params.addProperty("courseId", getIntent().getLongExtra("courseId", 0));
        params.addProperty("itemOneId", getIntent().getLongExtra("itemOneId", 0));
        params.addProperty("itemSecondId", getIntent().getLongExtra("itemSecondId", 0));
        return params;
    }

    private void loadQuestions() {
        String courseName = getIntent().getStringExtra("courseName");
        loadList(UrlList.QA_LOADQUESTIONLIST, courseParams(), new TypeToken<YunduoApiListResult<Question>>() {
        }, courseName + "：暂无问题", courseName + "：共%d个问题");
    }

    @Override
    protected void onSend() {
        if (Setting.getInstance().isAgreeQAProtocol()) {
            addQuestion();
        } else {
            new QaProtocolContentDialog(this, this::addQuestion).show();
        }
    }

    private void addQuestion() {
        JsonObject params = courseParams();
        params.addProperty("userId", Setting.getInstance().getUserId());
        post(UrlList.QA_ADDQUESTION, params, "提问成功", this::loadQuestions);
    }
}
