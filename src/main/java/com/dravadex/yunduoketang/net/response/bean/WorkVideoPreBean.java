package com.dravadex.yunduoketang.net.response.bean;

import lombok.Getter;

/**
 * 作业音视频的播放信息：live/getpview 的 data。types 为存储类型（VideoStorageTypeEnum 的名字），
 * ccid 为百家云或 CC 的视频id，playId 为保利威视的视频id，bjyToken 为百家云的播放凭证。
 */
@Getter
public class WorkVideoPreBean {

    private String types;

    private String ccid;

    private String playId;

    private String bjyToken;

    private VideoBean video;

    @Getter
    public static class VideoBean {
        private String videoName;
        /** 百家云或 CC 的视频id。 */
        private String videoCcId;
        /** 保利威视的视频id。 */
        private String webVideoId;
    }
}
