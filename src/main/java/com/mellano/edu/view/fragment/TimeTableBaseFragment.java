package com.mellano.edu.view.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

/**
 * 课程表 page, in the template the subclass stands for. It keeps the database session and the
 * network manager it was made with, and shows its template and the API it reads from.
 */
public abstract class TimeTableBaseFragment extends Fragment {

    private static final String KEY_API = "api";

    protected DaoSession mDaoSession;
    protected NetManager mNetManager;

    /**
     * Fills a new fragment; the API goes into its arguments, the session and manager into fields.
     */
    protected static <T extends TimeTableBaseFragment> T init(T fragment, DaoSession daoSession,
        NetManager netManager, String api) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_API, api);
        fragment.setArguments(arguments);
        fragment.mDaoSession = daoSession;
        fragment.mNetManager = netManager;
        return fragment;
    }

    /**
     * The template's name as shown to the user.
     */
    protected abstract String getTemplateName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
            getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        String api = getArguments() == null ? "" : getArguments().getString(KEY_API, "");
        textView.setText("课程表（" + getTemplateName() + "）\n接口：" + api);
        return textView;
    }
}
