package com.dravadex.yunduoketang.basemodule.base.bean;

import java.util.Objects;

/**
 * 权限说明: the name shown to the user for one permission group and why the app asks for it.
 * Two entries with the same name and purpose are equal, so a group asked for through several
 * Android permissions is listed once.
 */
public class AimData {

    private final String permission;

    private final String aimDescription;

    public AimData(String showPermissionName, String permissionAimDescription) {
        this.permission = showPermissionName;
        this.aimDescription = permissionAimDescription;
    }

    /**
     * 展示给用户的权限名, e.g. "存储".
     */
    public String getPermission() {
        return permission;
    }

    /**
     * 申请该权限的目的
     */
    public String getAimDescription() {
        return aimDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AimData)) {
            return false;
        }
        AimData other = (AimData) o;
        return Objects.equals(permission, other.permission) && Objects.equals(aimDescription, other.aimDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(permission, aimDescription);
    }
}
