/*
 * Carries the one download path returned for a homework material.
 */
package com.dravadex.yunduoketang.view.bean;

import lombok.Getter;

/**
 * 作业资料的下载地址：wapHomewrok/homeworkDownload 的 data。
 */
@Getter
public class WorkDownLoadPathBean {

    private String path;
}
