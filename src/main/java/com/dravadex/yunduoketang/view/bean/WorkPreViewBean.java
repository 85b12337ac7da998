package com.dravadex.yunduoketang.view.bean;

import java.util.List;

import lombok.Getter;

/**
 * 点评资料的预览：wapHomewrok/preview 的 data。flag 为 0 时可展示；resourceType 为 pic、mp3、video、
 * notview（只能下载）或 resource。
 */
@Getter
public class WorkPreViewBean {

    private int flag;

    private String resourceType;

    private String fileName;

    /** 图片资料的地址。 */
    private List<String> piclist;

    /** 音视频资料的视频id。 */
    private String videoid;
}
