package com.dravadex.yunduoketang.view.event;

/**
 * Posted once the rights of the lessons chosen for download are saved and their downloads handed
 * to the download service.
 */
public class DownLoadPermissionEvent {
}
