/*
 * Maps a download status name to its list icon resource and a Chinese label, and resolves stored
 * status strings back to a constant.
 */
package com.dravadex.yunduoketang.view.typeEnum;

import com.dravadex.yunduoketang.R;

public enum DownloadState {
    NORMAL("normal", R.drawable.download_normal, "正常"),
    DOWNLOGING("download_downloging", R.drawable.download_normal, "下载中"),
    WAITING("downloada_waiting", R.mipmap.wait_icon, "等待中"),
    PAUSEING("downloada_pauseing", R.mipmap.suspend_icon, "已暂停"),
    COMPLETED("completed", R.drawable.download_normal, "已完成"),
    /**
     * ERROR shares its label with PAUSEING, so the text alone cannot tell the two apart.
     */
    ERROR("error", R.mipmap.download_pauseing, "已暂停");

    private int resid;
    private String name;
    private String desc;

    private DownloadState(String name, int resid, String desc) {
        this.resid = resid;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Compares case-insensitively against each name string; an unknown or null name matches
     * nothing and yields NORMAL, so callers never get null back.
     */
    public static DownloadState getTypeEnumByName(String name) {
        for (DownloadState dtEnum : DownloadState.values()) {
            if (dtEnum.getName().equalsIgnoreCase(name)) {
                return dtEnum;
            }
        }

        return DownloadState.NORMAL;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getResid() {
        return resid;
    }
}
