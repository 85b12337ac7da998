package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The company's service configuration (company/querySysConfigService); the app keeps one row.
 */
@Entity
public class SysConfigService {

    @Id
    private Long id;

    // Name shown for points, "积分" when the company sets none.
    private String serviceIntegralName;

    // 1 when students may not drag the video progress bar.
    private int videoNoDrag;

    // 1 when the player offers auto-play of the next lecture.
    private int videoAutoPlay;

    // 1 when live replays may be cached.
    private int cacheDownload;

    // 1 when videos may be downloaded.
    private int serviceVideoDownLoad;

    public SysConfigService(Long id, String serviceIntegralName, int videoNoDrag, int videoAutoPlay,
            int cacheDownload, int serviceVideoDownLoad) {
        this.id = id;
        this.serviceIntegralName = serviceIntegralName;
        this.videoNoDrag = videoNoDrag;
        this.videoAutoPlay = videoAutoPlay;
        this.cacheDownload = cacheDownload;
        this.serviceVideoDownLoad = serviceVideoDownLoad;
    }

    public SysConfigService() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceIntegralName() {
        return this.serviceIntegralName;
    }

    public void setServiceIntegralName(String serviceIntegralName) {
        this.serviceIntegralName = serviceIntegralName;
    }

    public int getVideoNoDrag() {
        return this.videoNoDrag;
    }

    public void setVideoNoDrag(int videoNoDrag) {
        this.videoNoDrag = videoNoDrag;
    }

    public int getVideoAutoPlay() {
        return this.videoAutoPlay;
    }

    public void setVideoAutoPlay(int videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public int getCacheDownload() {
        return this.cacheDownload;
    }

    public void setCacheDownload(int cacheDownload) {
        this.cacheDownload = cacheDownload;
    }

    public int getServiceVideoDownLoad() {
        return this.serviceVideoDownLoad;
    }

    public void setServiceVideoDownLoad(int serviceVideoDownLoad) {
        this.serviceVideoDownLoad = serviceVideoDownLoad;
    }
}
