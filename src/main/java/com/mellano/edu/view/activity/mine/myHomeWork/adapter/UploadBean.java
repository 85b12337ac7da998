/*
 * One homework file. Lombok supplies its getters and setters. It is Serializable so that lists of
 * it can travel in Intent extras, as the image screens pass them.
 */
package com.mellano.edu.view.activity.mine.myHomeWork.adapter;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 作业里的一个文件：图片（文件服务器上的路径），或音视频、附件（名字、视频id和存储类型）。
 */
@Getter
@Setter
public class UploadBean implements Serializable {

    private String uploadFilePath;

    private String videoName;

    private String videoId;

    private String storageType;

    public UploadBean() {
    }

    /**
     * Used for image entries, where the name, video id and storage type stay null.
     */
    public UploadBean(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }
}
