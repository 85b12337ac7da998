/*
 * Drives the in-video question popup, reusing one PopupWindow for every question. setQuestion
 * fills it with the question, one checkbox per answer and the buttons. submit grades the choices,
 * reports them through DWIjkMediaPlayer.submitQuestionAnswer and replaces the content with the
 * result and one button. That button, or skip, dismisses the popup and calls the listener, so
 * setQAViewDismissListener and setQuestion must be called before show and before any button is
 * pressed.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频中的问答弹窗：选答案提交（答题结果报给 CC），显示对错，然后继续播放或回看；可跳过的题可以跳过
 */
public class QAView {

    public interface QAViewDismissListener {
        /**
         * 答错后回看到 time（秒）
         */
        void seeBackPlay(int time, boolean isShowPopWindow);

        void continuePlay();

        void jumpQuestion();
    }

    private final Context context;
    private final String videoId;
    /**
     * Built once in the constructor; each question only swaps the children of its content view.
     */
    private final PopupWindow popupWindow;
    private final LinearLayout content;
    private QAViewDismissListener listener;
    /**
     * Read by submit, which relies on it being the question whose answers built the current
     * checkboxes.
     */
    private Question question;

    public QAView(Context context, String videoId) {
        this.context = context;
        this.videoId = videoId;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setQAViewDismissListener(QAViewDismissListener listener) {
        this.listener = listener;
    }

    public void setQuestion(Question question) {
        this.question = question;
        // Clears the previous question or result page before the new one is built.
        content.removeAllViews();
        TextView title = new TextView(context);
        title.setText(question.getContent());
        content.addView(title);
        final List<CheckBox> options = new ArrayList<>();
        for (Question.Answer answer : question.getAnswers()) {
            CheckBox option = new CheckBox(context);
            option.setText(answer.getContent());
            options.add(option);
            content.addView(option);
        }
        Button submit = new Button(context);
        submit.setText("提交");
        submit.setOnClickListener(v -> submit(options));
        content.addView(submit);
        // Skipping dismisses without submitting, so nothing is reported for that question.
        if (question.isJump()) {
            Button jump = new Button(context);
            jump.setText("跳过");
            jump.setOnClickListener(v -> {
                popupWindow.dismiss();
                listener.jumpQuestion();
            });
            content.addView(jump);
        }
    }

    /**
     * 所选答案与正确答案完全一致为答对
     */
    private void submit(List<CheckBox> options) {
        StringBuilder answerIds = new StringBuilder();
        boolean right = true;
        for (int i = 0; i < options.size(); i++) {
            // Checkbox i was built from answer i in setQuestion, so both lists are walked with the
            // same index.
            Question.Answer answer = question.getAnswers().get(i);
            boolean checked = options.get(i).isChecked();
            if (checked) {
                // Joins the ids of the checked answers with commas: ticking answers "a" and "c"
                // gives "a,c".
                answerIds.append(answerIds.length() > 0 ? "," : "").append(answer.getId());
            }
            // The answer is correct only if every answer's checked state matches its right flag.
            // With right answers A and C, ticking only A is wrong, and so is ticking A, B and C. A
            // question with no answers counts as correct.
            right &= checked == answer.isRight();
        }
        // Reported before the result is shown, for right and wrong answers alike.
        DWIjkMediaPlayer.submitQuestionAnswer(videoId, question.getId(), answerIds.toString(), right);
        // An effectively final copy, so the click handler below can use it.
        final boolean isRight = right;
        content.removeAllViews();
        TextView result = new TextView(context);
        result.setText(isRight ? "回答正确" : "回答错误");
        content.addView(result);
        Button next = new Button(context);
        // Rewinding is offered only for a wrong answer with a backSecond of 0 or more; Question
        // sets -1 when none is given, and that case falls back to continuing.
        next.setText(!isRight && question.getBackSecond() >= 0 ? "回看" : "继续播放");
        next.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Same test as the label, so the button does what it says.
            if (!isRight && question.getBackSecond() >= 0) {
                listener.seeBackPlay(question.getBackSecond(), true);
            } else {
                listener.continuePlay();
            }
        });
        content.addView(next);
    }

    /**
     * Centred over the window that holds the anchor view, with no offset.
     */
    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Lets the player check whether the popup is still open, for instance before showing another
     * question.
     */
    public boolean isPopupWindowShown() {
        return popupWindow.isShowing();
    }
}
