/*
 * Holds the materials of one homework submission as filled from the response data: a list of
 * pictures, one video, a list of voice recordings and one attached file. Each is read only through
 * Lombok getters.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

import lombok.Getter;

/**
 * 一次作业提交的资料：wapHomewrok/getStuHomeworkDetail 的 data。图片、视频、音频和附件。
 */
@Getter
public class WorkDetailResBean {

    private List<ResPicsBean> res_pics;

    private WorkVideoBean video;

    private List<WorkVoicesBean> voices;

    /**
     * A single attached file, not a list like the pictures and voices.
     */
    private ResBean res;

    @Getter
    public static class ResPicsBean {
        /** 图片在文件服务器上的路径。 */
        private String picUrl;
    }

    @Getter
    public static class WorkVideoBean {
        private long id;
        private String videoName;
    }

    @Getter
    public static class WorkVoicesBean {
        private long id;
        private String videoName;
        private String storageType;
    }

    @Getter
    public static class ResBean {
        private long id;
        private String fileName;
    }
}
