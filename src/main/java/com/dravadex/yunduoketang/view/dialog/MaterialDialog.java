/*
 * Shows a dialog, pinned to the bottom of the screen, that lists a lesson's materials. newInstance
 * stores the lesson and class type ids as arguments. onCreateView inflates the layout, sets a
 * small starting height and calls getOnlineData, which posts those ids and the user's credentials
 * to "course/getLessonDataById" through the host activity's network manager. When the result
 * succeeds and is not empty, fillData attaches a MaterialAdapter, and after the list's first
 * layout the window is resized to a small or large height. The host must be a
 * MeetCourseDetailBaseActivity, because onAttach casts to it and both the request and the adapter
 * use its network manager.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.adapter.MaterialAdapter;
import com.dravadex.yunduoketang.view.bean.MaterialBean;

import java.util.List;

/**
 * 课时资料对话框
 */

public class MaterialDialog extends DialogFragment {

    /**
     * These are the argument keys, and getOnlineData reads them back; if only one side changes,
     * the Bundle getters return their default of 0.
     */
    public static final String CLASS_TYPE_ID = "classTypeId";
    public static final String LESSON_ID = "lessonId";

    /**
     * Set in onAttach and used only for its network manager, both for the request and for the
     * adapter.
     */
    MeetCourseDetailBaseActivity meetCourseDetailBaseActivity;
    private RecyclerView mRecyclerView;

    /**
     * lessonId is parsed to an int here, so a non-numeric or out-of-range string throws
     * NumberFormatException before the fragment is created.
     */
    public static MaterialDialog newInstance(String lessonId, long classTypeId) {
        MaterialDialog fragment = new MaterialDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, Integer.valueOf(lessonId));
        bundle.putLong(CLASS_TYPE_ID, classTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is removed before the layout is inflated into the dialog, because window
        // features cannot be requested once content has been set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_material, container);
        mRecyclerView = view.findViewById(R.id.recycler);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        // Starting at the small height gives the window a size before the data arrives; fillData
        // may switch it to the large height later.
        setWindowHeight((int) getResources().getDimension(R.dimen.height_dialog_material_small));
        getOnlineData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MeetCourseDetailBaseActivity.
        meetCourseDetailBaseActivity = (MeetCourseDetailBaseActivity) context;
    }

    /**
     * Every call pins the window to the bottom at full width, with a transparent background, no
     * decor padding and a 30% dim; only the height differs between calls.
     */
    private void setWindowHeight(int height) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Display d = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        lp.height = height;
        window.setAttributes(lp);
        window.setDimAmount(0.3f);
    }

    /**
     * Skips show while this instance's dialog is already on screen, so repeated calls do not add
     * the fragment twice under the "MaterialDialog" tag.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (getDialog() == null || !getDialog().isShowing()) {
            show(fragmentManager, "MaterialDialog");
        }
    }

    //获取网络数据
    public void getOnlineData() {
        // The request runs only when the host is a BaseActivity, which the progress subscriber and
        // the error notice need; missing arguments also end it quietly.
        if (getActivity() instanceof BaseActivity) {
            Bundle bundle = getArguments();
            if (bundle == null) return;
            int lessonId = bundle.getInt(LESSON_ID);
            long classTypeId = bundle.getLong(CLASS_TYPE_ID);
            final BaseActivity activity = (BaseActivity) getActivity();
            JsonObject json = BasicBean.newInstance(YunApplation.context);
            json.addProperty("lessonId", lessonId);
            json.addProperty("classTypeId", classTypeId);
            json.addProperty("userId", Setting.getInstance().getUserId());
            json.addProperty("token", Setting.getInstance().getToken());
            json.addProperty("schoolId", Setting.getInstance().getSchoolId());
            meetCourseDetailBaseActivity.getMNetManager().getApiDataFirstNet("course/getLessonDataById", json)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                        @Override
                        protected void onHandleSuccess(Response<String> t) {
                            YunduoApiListResult<MaterialBean> apiResult = JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiListResult<MaterialBean>>() {
                            });
                            // A body that fails to parse is ignored, a non-zero flag shows the
                            // server message through the activity's error notice, and an empty
                            // list leaves the RecyclerView blank at the small height.
                            if (apiResult == null) return;
                            if (apiResult.getFlag() != 0) {
                                activity.noticeError(apiResult.getMsg());
                                return;
                            }
                            List<MaterialBean> data = apiResult.getData();
                            if (CheckUtil.isNotEmpty(data)) {
                                fillData(data, activity);
                            }
                        }
                    });
        }
    }

    //填充数据
    private void fillData(List<MaterialBean> list, BaseActivity activity) {
        final MaterialAdapter adapter = new MaterialAdapter(meetCourseDetailBaseActivity.getMNetManager(), activity);
        adapter.setNewData(list);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The adapter's total height is only known after the RecyclerView has laid out its rows,
        // so the resize waits for the next global layout; the listener then removes itself so the
        // resize runs once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setWindowHeight(getMeasureHeight(adapter));
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    //调整高度
    private int getMeasureHeight(MaterialAdapter adapter) {
        // Picks one of two fixed heights. If the rows' total height plus the extra dimension is
        // larger than the small height, the large height is used. Example in pixels: rows of 300
        // plus an extra 40 give 340, which is above a small height of 320, so the large height is
        // returned; rows of 200 give 240, so the small height stays.
        final int extraDimen = (int) getResources().getDimension(R.dimen.height_dialog_material_large);
        final int measure = (int) getResources().getDimension(R.dimen.height_dialog_material_small);
        final int googleHeight = (int) getResources().getDimension(R.dimen.height_dialog_material_extra);
        return adapter.getTotalHeight() + googleHeight > measure ? extraDimen : measure;
    }

}
