package com.dravadex.yunduoketang.view.typeEnum;

/**
 * Why a screen has no content to show; desc is the text shown to the user.
 */
public enum RequestType {
    REQUESTFAIL("加载失败，请检查网络后重试");

    private final String desc;

    RequestType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
