/*
 * Uploads study progress records saved in the local database to the server, one record per pass,
 * as a foreground IntentService. A start request injects the DAO session and network manager if
 * needed and, unless the static flag shows a sync already running, begins a chain of asynchronous
 * steps. It picks the newest unsynced record for the logged-in user, fetches the course detail,
 * obtains history IDs through "course/playVideo" when the record has none, and submits the
 * progress. A successful submit marks the record synced and starts the next pass. A missing login,
 * no pending record, a non-zero flag or a network error clears the flag and stops the chain.
 */
package com.dravadex.yunduoketang.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.SubmitStudyProgressBeanDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.PlayVideoHistoryBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.SqlUtil;

import java.util.List;

import javax.inject.Inject;

public class YunduoSubimtStudyProgresdService extends IntentService {

    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;


    public YunduoSubimtStudyProgresdService() {
        super("YunduoSubimtStudyProgresdService");
    }


    /**
     * From Android 8.0 a background app must use startForegroundService, and the service must then
     * call startForeground promptly, which onCreate does.
     */
    public static void startSubimtStudyService(Context context) {
        //---创建intent
        Intent intent = new Intent(context, YunduoSubimtStudyProgresdService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Called from onCreate, onStartCommand and onHandleIntent; reusing the same channel ID and
     * notification ID 2 means repeat calls update one channel and one notification rather than
     * adding more. The channel is set to minimum importance with no lights, no badge and hidden on
     * the lock screen.
     */
    private void startForegroundNotification() {
        //注释：兼容Android8.0后台执行问题
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "YUN_CHANNEL_ONE_ID1";
            String CHANNEL_ONE_NAME = "YUN_CHANNEL_ONE_NAME";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        startForeground(2, builder.build());
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        startForegroundNotification();
        // Injection runs only while mDaoSession is unset, so it happens once per service instance.
        if (CheckUtil.isEmpty(mDaoSession)) {
            ((YunApplation) getApplication()).getAppComponent().inject(this);
        }
        // The flag is static, so it is shared by every instance; while a chain is in flight,
        // further start requests return here without starting a second chain.
        if (isStudyProgresSyning) {
            return;
        }
        synStudyProgressStep1();
    }


    //标志位：存储学习记录心跳的同步文件   是否正在上传中
    public static boolean isStudyProgresSyning = false;


    private void toEndSyc() {
        isStudyProgresSyning = false;
    }


    private void toBeginSyc() {
        isStudyProgresSyning = true;
    }


    /**
     * Read at the start of each pass and reused by all three requests of that pass.
     */
    long userId;
    String token;


    //第一步:提交学习进度   存储的课程学习记录本地的上传  （同步）
    private void synStudyProgressStep1() {
        // The flag is raised before the login check, so each exit path below must lower it again,
        // as the two toEndSyc calls do.
        toBeginSyc();
        userId = Setting.getInstance().getUserId();
        token = Setting.getInstance().getToken();
        if (userId <= 0 || CheckUtil.isEmpty(token)) {
            toEndSyc();
            return;
        }

        // Filters this user's records with IsSync 0, sorts by Id descending and takes one, giving
        // the newest pending record; since each successful pass marks its record synced, repeated
        // passes work back from newest to oldest until none are left.
        List<SubmitStudyProgressBean> submitStudyProgressBeans = mDaoSession.getSubmitStudyProgressBeanDao()
                .queryBuilder()
                .where(SubmitStudyProgressBeanDao.Properties.UserId.eq(userId), SubmitStudyProgressBeanDao.Properties.IsSync.eq(0))
                .limit(1)
                .orderDesc(SubmitStudyProgressBeanDao.Properties.Id)
                .list();
        if (CheckUtil.isNotEmpty(submitStudyProgressBeans)) {
            SubmitStudyProgressBean submitStudyProgressBean = submitStudyProgressBeans.get(0);
            // A record without a historyAllId takes both IDs from the record SqlUtil finds for the
            // same play UUID. The copy is only in memory here and reaches the database in a later
            // update.
            if (submitStudyProgressBean.getHistoryAllId() <= 0) {
                SubmitStudyProgressBean historyBean = SqlUtil.getSubmitStudyProgressBeanByPalyUUIDForHistoryId(mDaoSession, submitStudyProgressBean.getPalyUUID());
                if (CheckUtil.isNotEmpty(historyBean)) {
                    submitStudyProgressBean.setHistoryAllId(historyBean.getHistoryAllId());
                    submitStudyProgressBean.setHistoryId(historyBean.getHistoryId());
                }
            }
            // The remaining steps run in network callbacks, so the flag stays raised after this
            // method returns until a callback ends or restarts the chain.
            queryCourseDetail(submitStudyProgressBean);
        } else {
            toEndSyc();
        }
    }

    //获取课程信息
    public void queryCourseDetail(SubmitStudyProgressBean submitStudyProgressBean) {
        // The course detail is needed later for its commodity ID and the two percentage thresholds
        // used in toSubmitStudy; a flag of 0 in the response is treated as success.
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("classTypeId", submitStudyProgressBean.getClassTypeId());
        jsonObject.addProperty("classPackageId", 0);
        jsonObject.addProperty("userId", userId);
        NetManager.getApiData("course/queryCourseDetail", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiResult<CourseBean> result = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<YunduoApiResult<CourseBean>>() {
                                });
                        if (result.getFlag() == 0) {
                            CourseBean mCourseDetail = result.getData();
                            playVideo(submitStudyProgressBean, mCourseDetail);
                        } else {
                            toEndSyc();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        toEndSyc();
                    }
                });
    }


    //获取大小ID
    public void playVideo(SubmitStudyProgressBean submitStudyProgressBean, CourseBean mCourseDetail) {
        // A positive historyId, stored or borrowed above, means the server IDs are known, so the
        // playVideo request is skipped.
        if (submitStudyProgressBean.getHistoryId() > 0) {
            toSubmitStudy(submitStudyProgressBean, mCourseDetail);
        } else {
            JsonObject jsonObject = BasicBean.newInstance(this);
            jsonObject.addProperty("token", token);
            jsonObject.addProperty("commodityId", mCourseDetail.getComId());
            jsonObject.addProperty("classTypeId", submitStudyProgressBean.getClassTypeId());
            jsonObject.addProperty("lectureId", submitStudyProgressBean.getLectureId());
            jsonObject.addProperty("userId", userId);
            NetManager.getApiData("course/playVideo", jsonObject, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> stringResponse) {
                            YunduoApiResult<PlayVideoHistoryBean> result = JsonUtil.json2Bean(stringResponse.body(),
                                    new TypeToken<YunduoApiResult<PlayVideoHistoryBean>>() {
                                    });
                            if (result.getFlag() == 0) {
                                PlayVideoHistoryBean mCourseHistory = result.getData();
                                //更新本地ID存储
                                submitStudyProgressBean.setHistoryId(mCourseHistory.getHistoryId());
                                submitStudyProgressBean.setHistoryAllId(mCourseHistory.getHistoryAllId());
                                // Saving the returned IDs means a later pass over this record, for
                                // example after a failed submit, goes straight to toSubmitStudy.
                                mDaoSession.getSubmitStudyProgressBeanDao().update(submitStudyProgressBean);
                                //继续提交学习进度
                                toSubmitStudy(submitStudyProgressBean, mCourseDetail);
                            } else {
                                toEndSyc();
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable t) {
                            toEndSyc();
                        }
                    });
        }
    }


    //提交学习进度
    private void toSubmitStudy(SubmitStudyProgressBean submitStudyProgressBean, CourseBean courseDetail) {

        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("historyId", submitStudyProgressBean.getHistoryId());
        jsonObject.addProperty("historyAllId", submitStudyProgressBean.getHistoryAllId());
        // Durations are stored in milliseconds and sent as whole seconds by integer division, e.g.
        // 95500 becomes 95.
        jsonObject.addProperty("studyLength", submitStudyProgressBean.getStudyLength() / 1000);
        jsonObject.addProperty("actualTime", submitStudyProgressBean.getActualTime() / 1000);

        // Percentage of the video watched, with a negative studyLength counted as 0 and the result
        // capped at 100; e.g. 45000 of 60000 ms gives 75.0. With totalMills 0, a positive length
        // divides to Infinity and is capped to 100.
        double studyPercent = ((submitStudyProgressBean.getStudyLength() <= 0) ? 0 : submitStudyProgressBean.getStudyLength())
                * 100.0 / submitStudyProgressBean.getTotalMills();
        studyPercent = (studyPercent > 100) ? 100 : studyPercent;
        double studyValid = courseDetail.getStudyCountPercentDouble();
        // studyValid is 1 once the course's count threshold is reached, else 2; reaching the
        // finish threshold also sends studyStatus 3 and forces studyValid to 1, otherwise
        // studyStatus is 2. With thresholds 30 and 90: 20% gives status 2, valid 2; 75% gives
        // status 2, valid 1; 95% gives status 3, valid 1.
        int studyInvi = (studyPercent >= studyValid) ? 1 : 2;
        if (studyPercent >= courseDetail.getStudyFinishPercentDouble()) {
            jsonObject.addProperty("studyStatus", 3);
            studyInvi = 1;
        } else {
            jsonObject.addProperty("studyStatus", 2);
        }
        jsonObject.addProperty("studyValid", studyInvi);
        NetManager.getApiData("course/submitStudyProgress", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {

                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {

                        YunduoApiResult result = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<YunduoApiResult>() {
                                });
                        if (result.getFlag() == 0) {
                            try {
                                // Setting IsSync to 1 removes the record from the step 1 query, so
                                // the next pass moves on to the next older pending record, and the
                                // chain ends when the query returns none.
                                submitStudyProgressBean.setIsSync(1);
                                mDaoSession.getSubmitStudyProgressBeanDao().update(submitStudyProgressBean);
                            } catch (Exception e) {
                            }
                            synStudyProgressStep1();
                        } else {
                            toEndSyc();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        toEndSyc();
                    }


                });
    }

}
