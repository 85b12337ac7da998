/*
 * Handles course data for the app: caching the course list in the local database, turning flat
 * course rows into a two-level category tree, offering the fixed filter and sort choices, and
 * turning a chosen pair of codes into request parameters. The codes from getTypes and getSorts are
 * the values genFiltrateParams switches on, so the lists and the switches must stay in step.
 * Search history is kept in the same DAO session, one row per distinct name.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.SearchHistoryDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.bean.GridCheckItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 课程的数据操作
 */
public class CourseManager {
    private Context mContext;
    public NetManager mNetManager;
    private DaoSession mDaoSession;


    @Inject
    public CourseManager(Context mContext, NetManager mNetManager, DaoSession mDaoSession) {
        this.mContext = mContext;
        this.mNetManager = mNetManager;
        this.mDaoSession=mDaoSession;
    }

    /**
     * 数据存操作，保存数据到DB
     * @param subjectResponse
     */
    public void writeData(final SubjectResponse subjectResponse){
        // Runs off the main thread and returns at once; callers get no signal when the table has
        // been replaced.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                // Clearing first makes the table mirror exactly this response, dropping rows no
                // longer sent; data must not be null.
                mDaoSession.getCourseListDao().deleteAll();
                ArrayList<CourseList> data = subjectResponse.getData();
                for(int i=0;i<data.size();i++) {
                    mDaoSession.getCourseListDao().insertOrReplace(data.get(i));
                }
                
                return null;
            }
        }.execute();

    }


    /**
     *课程类型
     * @param courseLists
     * @return
     */
    public ArrayList<CourseTypeBean> getTypeData(List<CourseList> courseLists) {
        ArrayList<CourseTypeBean> indexBeans=new ArrayList<>();
        for(int i=0;i<courseLists.size();i++){
            indexBeans.add(new CourseTypeBean(courseLists.get(i).getId(), courseLists.get(i).getItemName(),courseLists.get(i).getParentId()));
        }

        ArrayList<CourseTypeBean> courseTypeBeans=new ArrayList<>();
        // A synthetic all-categories root with id -1 always sits at index 0.
        courseTypeBeans.add(new CourseTypeBean(-1,"全部",-1));

        for(int i=0;i<indexBeans.size();i++){
            // Top-level means parentId null or 0; each such item gets its own all-items child
            // whose parentId is the item's id, and is added in input order.
            if(indexBeans.get(i).getParentId()==null||indexBeans.get(i).getParentId()==0l){
                indexBeans.get(i).addChild(new CourseTypeBean(-1,"全部",indexBeans.get(i).getId()));
                courseTypeBeans.add(indexBeans.get(i));
            }
        }

        // The second pass attaches every other item to the first root whose id equals its
        // parentId. Example: rows (1, parent 0), (2, parent 1), (3, parent 2) give [all, 1 with
        // children [all, 2]]; row 3 is dropped because only roots are searched.
        for(int i=0;i<indexBeans.size();i++){
            if (indexBeans.get(i).getParentId()!=null&&indexBeans.get(i).getParentId()!=0l){
                for(int j=0;j<courseTypeBeans.size();j++){
                    if(indexBeans.get(i).getParentId().equals(courseTypeBeans.get(j).getId())){
                        courseTypeBeans.get(j).addChild(indexBeans.get(i));
                        break;
                    }
                }
            }
        }

        return courseTypeBeans;
    }

    /**
     *筛选条件-类别
     * @return
     */
    public ArrayList<GridCheckItem> getTypes() {
        ArrayList<GridCheckItem> datas = new ArrayList<>();
        // The last value of each item is the code passed to genFiltrateParams; 10 for 综合 matches
        // no type case, so no type flag is added.
        datas.add(new GridCheckItem("综合",true, 10));
        datas.add(new GridCheckItem("直播", false, 1));
        datas.add(new GridCheckItem("录播", false, 2));
        datas.add(new GridCheckItem("面授", false, 0));
        datas.add(new GridCheckItem("一对一", false, 5));
        datas.add(new GridCheckItem("混合", false, 4));
        datas.add(new GridCheckItem("会员", false, 6));
        datas.add(new GridCheckItem("其他", false, 3));
        return datas;
    }

    /**
     *筛选条件-排序
     * @return
     */
    public ArrayList<GridCheckItem> getSorts() {
        Drawable priceDrawable = CommonUtil.getDrawable(R.drawable.selector_radio_back_price);
        // Bounds are set from the drawable's own minimum size because a drawable with empty bounds
        // draws nothing.
        priceDrawable.setBounds(0, 0, priceDrawable.getMinimumWidth(), priceDrawable.getMinimumHeight());
        ArrayList<GridCheckItem> datas = new ArrayList<>();
        // Sort codes 1001, 1003 and 1004 map to cusorder 1, 3 and 4; 1002 is handled by the switch
        // but not offered here.
        datas.add(new GridCheckItem("综合",true,1001));
        datas.add(new GridCheckItem("按价格",priceDrawable,false,1003));
        datas.add(new GridCheckItem("按热度",false,1004));
        return datas;
    }

    /**
     *生成筛选条件
     * @param type
     * @param sort
     * @return
     */
    public JsonObject genFiltrateParams(int type, int sort) {
        // Starts from the common request fields, then adds the login token and school id read from
        // Setting.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("schoolId", Setting.getInstance().getSchoolId());
        // Each known type code sets exactly one flag to 1; an unmatched code, such as 10, adds
        // none. Example: type 2 with sort 1003 gives videoFlag 1 and cusorder 3.
        switch (type) {
            case 0://面授
                params.addProperty("faceFlag",1);
                break;
            case 1://直播
                params.addProperty("liveFlag", 1);
                break;
            case 3:
                params.addProperty("remoteFlag",1);
                break;
            case 2://录播
                params.addProperty("videoFlag",1);
                break;
            case 5://一对一
                params.addProperty("meetFlag", 1);
                break;
            case 6://会员
                params.addProperty("memberFlag",1);
                break;
            case 4://混合
                params.addProperty("mixedFlag",1);
                break;
        }
        switch (sort) {
            case 1001://综合默认
                params.addProperty("cusorder",1);
                break;
            case 1002://最新
                params.addProperty("cusorder",2);
                break;
            case 1003://按照价格
                params.addProperty("cusorder",3);
                break;
            case 1004://热度
                params.addProperty("cusorder",4);
                break;
            // Unknown sort codes fall back to cusorder 1, the same as 1001.
            default:
                params.addProperty("cusorder",1);
                break;
        }
        return params;
    }

    /**
     * 添加记录
     * @param name
     */
    public void addSearchHistory(String name){
        // Null or empty names are ignored.
        if(TextUtils.isEmpty(name)){
            return;
        }
        // Counts rows with exactly this name so a repeated search adds nothing; the name is
        // inserted only when the count is 0.
        long count = mDaoSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Name.eq(name)).count();
        if(count==0) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setName(name);
            mDaoSession.getSearchHistoryDao().insertOrReplace(searchHistory);
        }

    }

}
