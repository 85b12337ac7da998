/*
 * Exercises the second-generation answering activity, whose content is a web page inside
 * BridgeWebView, by standing in for that page. load fires onPageFinished by hand, and post calls
 * postMessage on the AndroidJsBridge object the activity registered. lastSent parses the last
 * _handleMessageFromNative script the app evaluated. Tests open the activity from the
 * question-bank tab's exercise list or from intents that ModeController starts, then send page
 * events such as submit, night, cardShow and return. They check which activity starts next,
 * whether the page finishes, the background colour, and what a visitor's records leave in the
 * database.
 */
package com.mellano.edu.view.activity.tkTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravadex.yunduoketang.AppHost;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.Tk2UnLoginSubject;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.tkTwo.myexam.YdTk2ExamResultActivity;
import com.mellano.edu.view.fragment.tkTwo.TikuTabTest;
import com.mellano.edu.view.fragment.tkTwo.YdTk2MySubjectItemFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answering page: the test plays the page's part, posting to the bridge what the page sends.
 */
@RunWith(RobolectricTestRunner.class)
public class YdTk2TopicActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /** Opens the tab's exercise at row and the answering page it starts, with the page loaded. */
    private YdTk2TopicActivity openExercise(boolean signedIn, int row) throws InterruptedException {
        // A user id of 0 opens the tab signed out, and that visitor picks the first subject before
        // a row is tapped.
        YdTk2MySubjectItemFragment tab = TikuTabTest.openTab(backend.server, signedIn ? 30001 : 0);
        if (!signedIn) {
            TikuTabTest.chooseFirstSubject(tab);
        }
        ((ViewGroup) tab.getView().findViewById(R.id.yd_tk2_id_exercise_list)).getChildAt(row).performClick();
        return load(AppHost.waitForStartedActivity());
    }

    /**
     * Builds the activity from a start intent and reports the page as loaded with the intent's url
     * extra, because Robolectric's WebView never loads the page on its own.
     */
    public static YdTk2TopicActivity load(Intent intent) {
        YdTk2TopicActivity topic = Robolectric.buildActivity(YdTk2TopicActivity.class, intent).setup().get();
        WebView web = web(topic);
        shadowOf(web).getWebViewClient().onPageFinished(web, intent.getStringExtra("url"));
        return topic;
    }

    private static WebView web(YdTk2TopicActivity topic) {
        // The actual WebView is the first child of the BridgeWebView container, and the shadow
        // calls need that view.
        return (WebView) ((BridgeWebView) topic.findViewById(R.id.yd_tk2_webview)).getChildAt(0);
    }

    /** The page posts a raw bridge message to the app. */
    private static void post(YdTk2TopicActivity topic, String json) throws Exception {
        // The bridge object is looked up by the JavaScript name the page uses and called through
        // reflection, as the page's script would call it.
        Object receiver = shadowOf(web(topic)).getJavascriptInterface("AndroidJsBridge");
        Method postMessage = receiver.getClass().getMethod("postMessage", String.class);
        postMessage.invoke(receiver, json);
        // Idling the main looper runs the handlers the message posted, so their effects can be
        // asserted right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page sends {code:1, data:{type, ...}} to the handler androidReceiveMessage. */
    public static void send(YdTk2TopicActivity topic, String type) throws Exception {
        JSONObject data = new JSONObject().put("type", type);
        post(topic, new JSONObject().put("handlerName", "androidReceiveMessage").put("callbackId", "cb_1")
                .put("data", new JSONObject().put("code", 1).put("message", "").put("data", data)).toString());
    }

    /** The last message the app sent to the page. */
    private static JSONObject lastSent(YdTk2TopicActivity topic) throws Exception {
        // The app passes the message as a JSON string literal, so the group captures it with its
        // quotes and JSONTokener.nextValue turns it into the plain string before it is parsed; for
        // example _handleMessageFromNative("{\"a\":1}"); yields {"a":1}.
        Matcher m = Pattern.compile("_handleMessageFromNative\\((\".*\")\\);").matcher(shadowOf(web(topic)).getLastEvaluatedJavascript());
        assertTrue(m.find());
        return new JSONObject((String) new org.json.JSONTokener(m.group(1)).nextValue());
    }

    @Test
    public void submitOpensTheReportOfAnExerciseAndTheResultOfAnExam() throws Exception {
        YdTk2TopicActivity topic = openExercise(true, 0);
        // Exercise 701 is answered A, C, C in 40 seconds before the page says submit, so the
        // report shows 3 of 3 answered, 2 right, and 2/3 rounded to 67%.
        JsonObject answers = JsonParser.parseString("{\"exerciseId\":701,\"answers\":[\"A\",\"C\",\"C\"],\"costTime\":40}").getAsJsonObject();
        AppHost.await(NetTikuManager.postApiDataNoCache("question/v1/exercise/submit", answers));
        send(topic, "submit");
        // On submit the exercise page finishes and starts the exercise report.
        assertTrue(topic.isFinishing());
        Intent report = AppHost.waitForStartedActivity();
        YdTk2ExerciseResultActivity result = Robolectric.buildActivity(YdTk2ExerciseResultActivity.class, report).setup().get();
        TextView info = result.findViewById(R.id.yd_simple_info_text);
        AppHost.waitUntil(() -> info.getText().toString().contains("正确率"));
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("第一章 总论\n答题：3/3\n答对：2题\n正确率：67%\n用时：40秒"));

        // A page opened as EXAM_CERT_EXERCISE with record 9001 leads to the exam result screen
        // instead.
        YdTk2TopicActivity exam = load(intentOf(() -> ModeController.startYdTk2TopicActivityActivity(
                result, YdTk2ExerciseTypeEnum.EXAM_CERT_EXERCISE, 9001)));
        send(exam, "submit");
        assertEquals(YdTk2ExamResultActivity.class.getName(), AppHost.waitForStartedActivity().getComponent().getClassName());

        // A homework page opened with a path and type exam finishes on submit without starting
        // anything, which the null next-started activity confirms.
        YdTk2TopicActivity homework = load(intentOf(() -> ModeController.startYdTk2TopicActivityActivity(
                result, "/work/77", "exam")));
        send(homework, "submit");
        assertTrue(homework.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePageSwitchesNightModeAndTheCardAndADailyExerciseReportsOnReturn() throws Exception {
        YdTk2TopicActivity topic = openExercise(true, 1);
        // night and light switch the root view's background between the dark topic colour and
        // white.
        send(topic, "night");
        int dark = topic.getColor(R.color.yd_tiku2_topic_dark_color);
        assertEquals(dark, ((ColorDrawable) topic.findViewById(R.id.yd_tk2_id_topic).getBackground()).getColor());
        send(topic, "light");
        assertEquals(topic.getColor(R.color.white), ((ColorDrawable) topic.findViewById(R.id.yd_tk2_id_topic).getBackground()).getColor());

        // An open answer card closes on back, and the page stays.
        send(topic, "cardShow");
        topic.onBackPressed();
        // The data field of a sent message is itself a JSON string, so it is parsed a second time
        // to read type.
        assertEquals("cardHide", new JSONObject(lastSent(topic).getString("data")).getString("type"));
        assertFalse(topic.isFinishing());

        send(topic, "toReportPage");
        assertTrue(topic.isFinishing());
        Intent report = AppHost.waitForStartedActivity();
        assertEquals(YdTk2ExerciseResultActivity.class.getName(), report.getComponent().getClassName());
        // The exercise at row 1 carries record 702 into the report intent as key_recordId.
        assertEquals(702L, report.getLongExtra("key_recordId", 0));
    }

    @Test
    public void backAsksBeforeLeavingAnOrderExerciseAndLeavesAFailedPageAtOnce() throws Exception {
        // Row 2 is the ordered exercise; back there raises a confirm dialog and leaves the
        // activity open.
        YdTk2TopicActivity topic = openExercise(true, 2);
        topic.onBackPressed();
        AppHost.waitForDialog(ConfirmDialog.class);
        assertFalse(topic.isFinishing());

        // The first load error reloads; the second shows the error page, and back then leaves at once.
        YdTk2TopicActivity fresh = Robolectric.buildActivity(YdTk2TopicActivity.class, topic.getIntent()).setup().get();
        WebView freshWeb = web(fresh);
        shadowOf(freshWeb).getWebViewClient().onReceivedError(freshWeb, -2, "net", fresh.getIntent().getStringExtra("url"));
        shadowOf(freshWeb).getWebViewClient().onReceivedError(freshWeb, -2, "net", fresh.getIntent().getStringExtra("url"));
        assertEquals("about:blank", shadowOf(freshWeb).getLastLoadedUrl());
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void aVisitorsRecordsAreKeptWhenThePageAnswersReturnAndLostAfterThreeSecondsWithout() throws Exception {
        YdTk2TopicActivity topic = openExercise(false, 0);
        // For a visitor, back does not finish but sends the page a return request for its records.
        topic.onBackPressed();
        JSONObject sent = lastSent(topic);
        assertEquals("return", new JSONObject(sent.getString("data")).getString("type"));
        String records = "{\"questionList\":[{\"id\":1}],\"finishCount\":2,\"score\":null,\"costTime\":30}";
        JSONObject reply = new JSONObject().put("code", 1).put("message", "")
                .put("data", new JSONObject().put("type", "return").put("records", records));
        // The reply is addressed by a responseId equal to the request's callbackId, and its
        // responseData and records are nested JSON strings; the stored row takes finishCount 2 and
        // costTime 30 from them.
        post(topic, new JSONObject().put("responseId", sent.getString("callbackId")).put("responseData", reply.toString()).toString());
        assertTrue(topic.isFinishing());
        List<Tk2UnLoginSubject> kept = YunApplation.getYunApplation().getMDaoSession().getTk2UnLoginSubjectDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(2, kept.get(0).getFinishCount());
        assertEquals(30, kept.get(0).getCostTime());

        // A fresh page from the same intent never answers return, so back leaves the activity
        // waiting.
        YdTk2TopicActivity silent = load(topic.getIntent());
        silent.onBackPressed();
        assertFalse(silent.isFinishing());
        // Moving the main looper's clock 3 seconds ahead lets the timeout run, which finishes the
        // page and shows the failed-save toast.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(silent.isFinishing());
        assertEquals("做题记录保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFileInputGetsAnEmptyAnswerWhenNoPictureIsChosen() throws Exception {
        YdTk2TopicActivity topic = openExercise(true, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A one-slot array lets the lambda hand out the value the callback receives, since a
        // lambda can only capture effectively final locals.
        Uri[][] answer = new Uri[1][];
        shadowOf(web(topic)).getWebChromeClient().onShowFileChooser(web(topic), value -> answer[0] = value, null);
        AppHost.waitForDialog(YdTk2TopicActivity.ChoseLogoDialog.class).findViewById(R.id.userInfo_chose_picture_btn).performClick();
        // The gallery comes back without a picture.
        Intent chooser = shadowOf(topic).getNextStartedActivityForResult().intent;
        shadowOf(topic).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        AppHost.waitUntil(() -> answer[0] != null);
        // A cancelled pick still answers the callback, with an empty array rather than null.
        assertEquals(0, answer[0].length);
    }

    /** The answering page intent that a ModeController call starts. */
    private static Intent intentOf(Runnable start) throws InterruptedException {
        // The ModeController call only records the start intent, which is returned so load can
        // build the activity.
        start.run();
        return AppHost.waitForStartedActivity();
    }
}
