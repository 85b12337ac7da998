/*
 * Holds a group of Android permission names that share one display name and one purpose text, and
 * hands both back as AimData when asked about one name in the group.
 */
package com.dravadex.yunduoketang.basemodule.base.bean;

import java.util.List;

/**
 * 权限的目的
 */
public class AimDescription {
    private List<String> androidPermissionNames;   // android 权限字符串
    private String showPermissionName;   // 权限字符串（提供转化好的，供出现再弹框上，提示用户）
    private String permissionAimDescription;  // 每个权限提示查看目的

    /**
     * Returns null when the name is not in the list, so callers must null-check the result.
     */
    public AimData getAimData(String androidPermissionName) {
        if (this.androidPermissionNames.contains(androidPermissionName)) {
            return new AimData(showPermissionName, permissionAimDescription);
        }
        return null;
    }
}
