/*
 * Chooses and starts the player for a homework video preview based on the storage type. showPre
 * rejects data that has no video, then branches on the type. For the bjy type it first fetches a
 * private domain from the server. For the blvs type it builds a WorkVideoPolyvFragment from the
 * web video id, and for the cc type it builds a WorkVideoCCPlayFragment. Each fragment replaces
 * the container frame through the caller's transaction; a type matching none of the three does
 * nothing.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.BJYPlayerSDK;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.fragment.workVideo.WorkVideoBjyFragment;
import com.mellano.edu.view.fragment.workVideo.WorkVideoCCPlayFragment;
import com.mellano.edu.view.fragment.workVideo.WorkVideoPolyvFragment;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.WorkVideoPreBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.io.File;

public class VideoPrePopWinFragment {

    /**
     * 调起原生播放器
     *
     * @param mActivity
     * @param paths
     */
    private static void intentVideo(Activity mActivity, String paths) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        File file = new File(paths);
        Uri uri = Uri.fromFile(file);
        it.setDataAndType(uri, "video/*");
        mActivity.startActivity(it);
    }

    /***
     * 拿bjy 域名后播放
     * @param activity
     * @param videoData
     * @param frame
     * @param transaction
     */
    public static void getBJYDoMain(BaseActivity activity, WorkVideoPreBean videoData, int frame, FragmentTransaction transaction) {
        // The request carries the basic client fields plus the login token. The reply is parsed as
        // a YunduoApiResult that wraps a raw JsonObject.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance().getToken());
        NetManager.getApiData("wapHomewrok/bjyDomain", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        String result = stringResponse.body();
                        YunduoApiResult<JsonObject> mResultData = JsonUtil.json2Bean(result, new TypeToken<YunduoApiResult<JsonObject>>() {
                        });

                        // Without a bjyPrivateDomain key nothing plays and no message appears. A
                        // key that is present but empty keeps the SDK's current domain and still
                        // plays.
                        if (mResultData.getData().has("bjyPrivateDomain")) {
                            String domain = mResultData.getData().get("bjyPrivateDomain").getAsString();
                            try {
                                if (CheckUtil.isNotEmpty(domain)) {
                                    BJYPlayerSDK.CUSTOM_DOMAIN = domain;
                                }
                                // These SDK fields are static, so the domain and develop-mode flag
                                // set here stay in effect for every later BJY player in the
                                // process.
                                BJYPlayerSDK.IS_DEVELOP_MODE = false;
                                // The video id must be numeric. A NumberFormatException is caught
                                // below, and then an error message is shown.
                                WorkVideoBjyFragment mFragment = WorkVideoBjyFragment.newInstance(Long.parseLong(videoData.getVideo().getVideoCcId()), videoData.getBjyToken());
                                prepareVideoPlay(frame, mFragment, transaction);
                            } catch (Exception e) {
                                e.printStackTrace();
                                YDToastUtil.showStringToast(activity, "数据错误");

                            }
                        }


                    }


                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // Network or handling errors appear as a short toast with the exception's
                        // message.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }


    private static void prepareVideoPlay(int frame, Fragment fragment, FragmentTransaction transaction) {
        // replace removes any fragment already in frame. A transaction can be committed only once,
        // so each call needs a fresh FragmentTransaction.
        transaction.replace(frame, fragment).commit();
    }

    public static void showPre(BaseActivity activity, WorkVideoPreBean videoData, int frame, FragmentTransaction transaction, boolean isSelling) {

        String type = videoData.getTypes();
        WorkVideoPreBean.VideoBean video = videoData.getVideo();

        if (CheckUtil.isEmpty(video)) {//过滤掉为空的数据
            YDToastUtil.showStringToast(activity, "数据错误");
            return;
        }

        // Types are compared with the enum names. The bjy path commits the transaction later,
        // after the network reply, while the other two commit at once.
        if (type.equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BJY.getName())) {
            getBJYDoMain(activity, videoData, frame, transaction);
        } else if (type.equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS.getName())) {

            String mVid = video.getWebVideoId();
            WorkVideoPolyvFragment mFragment = new WorkVideoPolyvFragment.Builder(mVid).build();

            prepareVideoPlay(frame, mFragment, transaction);

        } else if (type.equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC.getName())) {

            // isSelling reaches only the CC fragment; the other types ignore it.
            WorkVideoCCPlayFragment mFragment =  WorkVideoCCPlayFragment.newInstance(video.getVideoCcId(), isSelling);
            prepareVideoPlay(frame, mFragment, transaction);
        }
    }


}
