/*
 * Loads an exercise's last batch of topics from the server, pairs each topic with the user's
 * earlier answer and shows them one per page. onCreate reads the launch extras and wires the
 * text-size buttons before it requests the data. The response fills the topics list, and only then
 * is the pager adapter created. changeTextSize pushes each new size to the adapter once it exists,
 * and the public getters and getTopic expose the stored state.
 */
package com.mellano.edu.view.activity.tkOne;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.TikuTopic;
import com.dravadex.yunduoketang.database.bean.TikuUserBatchTopicNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.TikuUserExeriseBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.TopicFragmentStatePagerAdapter;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题 (old question bank): the topics of the user's last batch of an exercise, one page each,
 * with the user's earlier answers; A-/A+ change the text size of the pages.
 */
public class TopicActivity extends BaseActivity {

    /**
     * These are the text size bounds; starting from 16 with steps of 2, the size moves through 12,
     * 14, and so on up to 24.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 24;

    private long exerciseid;
    private int mMode;
    private int mChapterMode;
    private boolean isNet;
    private int textSize = 16;
    /**
     * Filled in setData from the response; getTopic searches it.
     */
    private final List<TikuTopic> topics = new ArrayList<>();
    private TopicFragmentStatePagerAdapter adapter;

    /**
     * The extra keys must match those read in onCreate; mode and chapterMode are only stored and
     * returned by the getters.
     */
    public static void start(Context context, long exerciseid, int mode, int chapterMode, boolean isNet) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("exerciseid", exerciseid);
        intent.putExtra("mode", mode);
        intent.putExtra("chapterMode", chapterMode);
        intent.putExtra("isNet", isNet);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        exerciseid = getIntent().getLongExtra("exerciseid", 0);
        mMode = getIntent().getIntExtra("mode", 0);
        mChapterMode = getIntent().getIntExtra("chapterMode", 0);
        // Missing extras give 0, except isNet, which defaults to true.
        isNet = getIntent().getBooleanExtra("isNet", true);
        // The buttons work before the data arrives; until then only the field and its label
        // change, because adapter is still null.
        findViewById(R.id.topic_text_smaller).setOnClickListener(v -> changeTextSize(-2));
        findViewById(R.id.topic_text_bigger).setOnClickListener(v -> changeTextSize(2));
        loadTopics();
    }

    private void loadTopics() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance().getToken());
        json.addProperty("exerciseId", exerciseid);
        // The request carries the shared base fields plus the token and exerciseId, and it
        // bypasses the cache.
        NetManager.getApiData(UrlList.TIKU_QUERYLASTEXERCISE, json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<TikuUserExeriseBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<TikuUserExeriseBean>>() {});
                        // A flag of 0 means success. Any other flag shows the server's message and
                        // leaves the pager empty.
                        if (result.getFlag() == 0) {
                            setData(result.getData());
                        } else {
                            noticeError(result.getMsg());
                        }
                    }
                });
    }

    private void setData(TikuUserExeriseBean exercise) {
        ((CustomToolbar) findViewById(R.id.toolbar)).setTitle(exercise.getTikuUserExercise().getExerciseName());
        // Each topic scans the whole answer list without stopping at a match, so when a topic has
        // two answers the later one wins, and a topic with none gets null.
        for (TikuUserBatchTopicNet topic : exercise.getTikuUserBatchTopicList()) {
            String userAnswer = null;
            for (TikuUserExerciseAnswerNet answer : exercise.getTikuUserExerciseAnswerList()) {
                if (answer.getTopicId() == topic.getTopicId()) {
                    userAnswer = answer.getAnswer();
                }
            }
            topics.add(new TikuTopic(topic.getTopicId(), topic.getTopicContent(), topic.getTopicAnswer(), userAnswer));
        }
        // The adapter is made only after every topic is in the list.
        adapter = new TopicFragmentStatePagerAdapter(getSupportFragmentManager(), this, topics);
        ((ViewPager) findViewById(R.id.topic_pager)).setAdapter(adapter);
    }

    private void changeTextSize(int step) {
        // The new size is clamped to the bounds: 22 + 2 gives 24, and 24 + 2 stays at 24.
        textSize = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, textSize + step));
        ((TextView) findViewById(R.id.topic_text_size)).setText(String.valueOf(textSize));
        if (adapter != null) {
            adapter.changeTextSize(textSize);
        }
    }

    /**
     * The loaded topic with the question bank's id; null when there is none.
     */
    public TikuTopic getTopic(long remoteId) {
        // A linear search in which the first topic with that id wins.
        for (TikuTopic topic : topics) {
            if (topic.getRemote_id() == remoteId) {
                return topic;
            }
        }
        return null;
    }

    /**
     * The clamped size, which is 16 until a button is pressed.
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * This getter and the ones below return the launch values stored in onCreate.
     */
    public int getmMode() {
        return mMode;
    }

    public int getmChapterMode() {
        return mChapterMode;
    }

    public boolean getIsNet() {
        return isNet;
    }

    public long getExerciseid() {
        return exerciseid;
    }
}
