/*
 * Sets out the calls between the homework submission detail page and its presenter. It loads the
 * detail by homework and class type, then fetches media data for one video id and plays it.
 */
package com.mellano.edu.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.response.bean.WorkVideoPreBean;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;

/**
 * 作业详情页（提交记录）与其presenter之间的约定。
 */
public interface MyHomeWorkDetailContract {
    interface View extends BaseView<Presenter>, IProgressDialog {
        void setDetailData(MyWorkDetailBean detailData);

        /** type 1 播放音频，2 播放视频。 */
        void playVideo(WorkVideoPreBean videoData, int type);
    }

    interface Presenter extends BasePresenter<View> {
        void getDetailData(String homeworkId, String classTypeId);

        /**
         * The type is the same code that playVideo receives: 1 for audio, 2 for video.
         */
        void getVideoData(String videoId, int type);
    }
}
