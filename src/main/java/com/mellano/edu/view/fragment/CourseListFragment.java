/*
 * The fragment behind the course tab. It builds two chip grids (course type in 4 columns, sort in
 * 3) and two rows of category chips, then loads courses and packages into two row lists. Every
 * filter change ends in loadCourses. That method rebuilds the whole request from the grids'
 * checked values, the two category ids and the last searched name, all held in fields. The
 * categories are loaded once, saved through CourseManager, and then drive the category chip rows.
 */
package com.mellano.edu.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.adapter.CourseRowAdapter;
import com.dravadex.yunduoketang.view.adapter.GridCheckAdapter;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The course tab: the school's courses filtered by category (two levels), type and sort, and
 * searched by name. The categories come from company/queryCourseItem and are kept in the
 * CourseList table; the list from course/queryCourseNew with CourseManager.genFiltrateParams.
 * A searched name goes into the search history; a tap opens the course detail. Above the courses,
 * the school's course packages (coursePackage/queryClassPackageNew); a tap opens the package.
 */
public class CourseListFragment extends BaseFragment {

    /**
     * Taken from the application's component. It supplies the type and sort options, builds the
     * base filter parameters, saves the categories and keeps the search history.
     */
    private CourseManager mCourseManager;
    private GridCheckAdapter mTypeAdapter;
    private GridCheckAdapter mSortAdapter;
    private CourseRowAdapter<CourseBean> mCourseAdapter;

    private EditText mSearchEdit;
    private LinearLayout mItemOneView;
    private LinearLayout mItemSecondView;
    private TextView mEmptyView;

    /**
     * Holds the top-level categories from the last successful load. Top chip taps redraw from it,
     * and each entry's children fill the second row.
     */
    private ArrayList<CourseTypeBean> mTypeData = new ArrayList<>();
    /** The chosen category of each level; -1 is "全部". */
    private long mItemOneId = -1;
    private long mItemSecondId = -1;
    /**
     * The last searched name, sent with every course request. It starts empty and changes only
     * when the search button is pressed.
     */
    private String mCourseName = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCourseManager = YunApplation.getYunApplation().getAppComponent().getCourseManager();
        setContentView(R.layout.fragment_course_list);
        mSearchEdit = mContentView.findViewById(R.id.course_search_edit);
        mItemOneView = mContentView.findViewById(R.id.course_item_one);
        mItemSecondView = mContentView.findViewById(R.id.course_item_second);
        mEmptyView = mContentView.findViewById(R.id.course_list_empty);

        mTypeAdapter = new GridCheckAdapter(this);
        // The options are set before initGrid registers its observer, so this first fill does not
        // trigger a load. The explicit loadCourses below does the first load.
        mTypeAdapter.setData(mCourseManager.getTypes());
        initGrid(R.id.course_filter_type, mTypeAdapter, 4);
        mSortAdapter = new GridCheckAdapter(this);
        mSortAdapter.setData(mCourseManager.getSorts());
        initGrid(R.id.course_filter_sort, mSortAdapter, 3);

        // A course whose current VIP price is zero or below shows the "free" string; any other
        // price shows as yuan.
        mCourseAdapter = new CourseRowAdapter<>(CourseBean::getName, course -> course.getcurrentVipPrice() <= 0
                ? getString(R.string.free) : CommonUtil.covertRMB(course.getcurrentVipPrice()),
                course -> ModeController.startCourseDetailActivity(getActivity(), course.getId()));
        RecyclerView list = mContentView.findViewById(R.id.course_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mCourseAdapter);

        // Each package is a raw JSON object, and its "name", "price" and "id" members are read
        // when the row is bound or tapped.
        CourseRowAdapter<JsonObject> packageAdapter = new CourseRowAdapter<>(pkg -> pkg.get("name").getAsString(),
                pkg -> CommonUtil.covertRMB(pkg.get("price").getAsDouble()),
                pkg -> ModeController.startCoursePackageActivity(getActivity(), pkg.get("id").getAsInt()));
        RecyclerView packages = mContentView.findViewById(R.id.course_package_list);
        packages.setLayoutManager(new LinearLayoutManager(getContext()));
        packages.setAdapter(packageAdapter);

        // The three requests are independent, and their responses can arrive in any order.
        loadCourseItems();
        loadCourses();
        loadPackages(packageAdapter);
    }

    private void initGrid(int id, GridCheckAdapter adapter, int spanCount) {
        RecyclerView grid = mContentView.findViewById(id);
        // The span count sets how many option chips fit on each row of the grid.
        grid.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        grid.setAdapter(adapter);
        // A chip tap redraws the whole grid; the list follows the new choice.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadCourses();
            }
        });
    }

    @Override
    protected void setListener() {
        mContentView.findViewById(R.id.course_search_btn).setOnClickListener(v -> {
            // Spaces around the text are trimmed first, so the history and the request both get
            // the trimmed name.
            mCourseName = mSearchEdit.getText().toString().trim();
            // The name goes into the history before the courses are reloaded, even when it is
            // empty.
            mCourseManager.addSearchHistory(mCourseName);
            loadCourses();
        });
    }

    /**
     * 课程分类
     */
    private void loadCourseItems() {
        JsonObject params = BasicBean.newInstance(getContext());
        // The category request carries the basic device parameters plus the current login token.
        params.addProperty("token", Setting.getInstance().getToken());
        NetManager.getApiData("company/queryCourseItem", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        SubjectResponse subjectResponse = JsonUtil.json2Bean(response.body(), SubjectResponse.class);
                        // A nonzero flag or missing data only shows the server message. The chip
                        // rows keep whatever they showed before.
                        if (subjectResponse.getFlag() != 0 || subjectResponse.getData() == null) {
                            notice(subjectResponse.getMsg());
                            return;
                        }
                        // The categories are saved first, and then the chip data is built from the
                        // same response.
                        mCourseManager.writeData(subjectResponse);
                        mTypeData = mCourseManager.getTypeData(subjectResponse.getData());
                        // Only the top row is drawn here, with the current top choice selected.
                        // The second row appears once a top chip is tapped.
                        showItems(mItemOneView, mTypeData, mItemOneId, true);
                    }
                });
    }

    /**
     * One row of category chips; the chosen one in blue. Choosing a top-level category shows its
     * children in the second row, starting at its "全部".
     */
    private void showItems(LinearLayout row, List<CourseTypeBean> items, long checkedId, boolean top) {
        // Each call rebuilds the row, so a chip's selected state always comes from checkedId at
        // that moment.
        row.removeAllViews();
        for (CourseTypeBean item : items) {
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_type, row, false);
            chip.setText(item.getName());
            chip.setSelected(item.getId() == checkedId);
            chip.setOnClickListener(v -> {
                // A top tap resets the second level to -1. That redraws the top row with the new
                // choice and fills the second row with the tapped item's children, none of them
                // selected.
                if (top) {
                    mItemOneId = item.getId();
                    mItemSecondId = -1;
                    showItems(mItemOneView, mTypeData, mItemOneId, true);
                    showItems(mItemSecondView, item.getChildren(), mItemSecondId, false);
                } else {
                    mItemSecondId = item.getId();
                    // A second-level tap redraws only its own row, from the same list it was drawn
                    // with.
                    showItems(mItemSecondView, items, mItemSecondId, false);
                }
                // For example, tapping top chip 7 sends itemOneId 7 and no itemSecondId. Tapping
                // child 12 then sends both 7 and 12.
                loadCourses();
            });
            row.addView(chip);
        }
    }

    /**
     * 课程列表
     */
    private void loadCourses() {
        // The base parameters come from the checked type and sort. The category ids and the name
        // are added on top for each request.
        JsonObject params = mCourseManager.genFiltrateParams(mTypeAdapter.getCheckedType(), mSortAdapter.getCheckedType());
        // Only positive ids are sent, so -1 leaves the category out and the server is not asked to
        // filter by it.
        if (mItemOneId > 0) {
            params.addProperty("itemOneId", mItemOneId);
        }
        if (mItemSecondId > 0) {
            params.addProperty("itemSecondId", mItemSecondId);
        }
        params.addProperty("courseName", mCourseName);
        NetManager.getApiData("course/queryCourseNew", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<CourseBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<CourseBean>>() {
                                });
                        // A failed flag or missing data is treated as an empty list, so the old
                        // rows are cleared instead of kept.
                        List<CourseBean> data = result.getFlag() == 0 && result.getData() != null
                                ? result.getData() : new ArrayList<>();
                        mCourseAdapter.setNewData(data);
                        // The empty hint shows the usual empty text after a successful call and
                        // the server's message after a failed one. It is visible only when no rows
                        // are shown.
                        mEmptyView.setText(result.getFlag() == 0 ? getString(R.string.course_list_empty) : result.getMsg());
                        mEmptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 课程套餐
     */
    private void loadPackages(CourseRowAdapter<JsonObject> adapter) {
        JsonObject params = BasicBean.newInstance(getContext());
        params.addProperty("token", Setting.getInstance().getToken());
        NetManager.getApiData(UrlList.COURSEPACKAGE_QUERYCLASSPACKAGE_NEW, params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<JsonObject>>() {
                                });
                        // On a failed flag the adapter is given null instead of the server's list.
                        adapter.setNewData(result.getFlag() == 0 ? result.getData() : null);
                    }
                });
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
