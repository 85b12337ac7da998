package com.dravadex.yunduoketang.view.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.presenter.MeetDetailBasePresenter;

import java.util.ArrayList;

/**
 * The lessons of a live, face or one-to-one list: name, time, teacher and state. A tap opens the
 * lesson; a one-to-one lesson that may still be cancelled offers 取消, which asks for the reason
 * in a popup and cancels it through the detail's presenter; a face lesson offers 资料, its files.
 */
public abstract class MeetLiveBaseAdapter extends BaseQuickAdapter<LiveFace, BaseViewHolder> {

    protected final MeetCourseDetailBaseActivity activity;
    protected int tabType;
    private Dialog mCancelPopup;

    public MeetLiveBaseAdapter(MeetCourseDetailBaseActivity activity) {
        super(R.layout.item_meet_live, new ArrayList<>());
        this.activity = activity;
        setOnItemClickListener((adapter, view, position) -> onLessonClick(getItem(position)));
    }

    /**
     * The lesson was tapped.
     */
    protected abstract void onLessonClick(LiveFace liveFace);

    /**
     * Whether the list is the one-to-one lessons, which can be cancelled.
     */
    protected abstract boolean isMeetList();

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFace item) {
        helper.setText(R.id.tv_lesson_name, item.getLessonName());
        helper.setText(R.id.tv_lesson_time, item.getLessonDate() + " " + item.getLessonTimeStart() + "-" + item.getLessonTimeEnd());
        helper.setText(R.id.tv_lesson_teacher, item.getTeacherName());
        helper.setText(R.id.tv_lesson_state, item.getStatus() == 1 ? "进行中" : "");
        View cancel = helper.getView(R.id.tv_cancel_meet);
        cancel.setVisibility(isMeetList() && item.getCanCancel() == 1 ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> showCancelPopup(item));
        View material = helper.getView(R.id.tv_lesson_material);
        material.setVisibility("face".equals(item.getPlayType()) ? View.VISIBLE : View.GONE);
        material.setOnClickListener(v -> MaterialDialog.newInstance(item.getLessonId(), activity.getClassTypeId())
                .showDialog(activity.getSupportFragmentManager()));
    }

    private void showCancelPopup(LiveFace item) {
        mCancelPopup = new Dialog(activity);
        mCancelPopup.setContentView(R.layout.dialog_cancel_meet);
        EditText reason = mCancelPopup.findViewById(R.id.et_cancel_reason);
        mCancelPopup.findViewById(R.id.tv_cancel_confirm).setOnClickListener(v -> {
            MeetDetailBasePresenter presenter = activity.getPresenter() != null ? activity.getPresenter() : activity.getPresenter2();
            presenter.cancleMeetHour(Long.parseLong(item.getLessonId()), reason.getText().toString());
        });
        mCancelPopup.show();
    }

    public void dismissPopup() {
        if (mCancelPopup != null && mCancelPopup.isShowing()) {
            mCancelPopup.dismiss();
        }
    }
}
