/*
 * Maps Android permission names to AimData descriptions loaded from two raw JSON resources, one
 * used when asking and one after a denial. A shared instance loads both lists together on the
 * first lookup and caches them. getAims turns a permission array into an ordered, de-duplicated
 * list. The hint methods join the description names into a toast message. Loading failures leave
 * empty lists, so lookups then return null instead of throwing.
 */
package com.dravadex.yunduoketang.basemodule.util;

import androidx.annotation.RawRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.base.bean.AimDescription;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import sdkdemo.navi.baidu.com.basemodule.R;

/**
 * 权限描述工具类
 */
public class YDPermissionDesUtil {


    /**
     * Defaults to this module's resources. initRawIds replaces them, but it only takes effect
     * before the first lookup, because both lists are cached once loaded.
     */
    int rawPermissionDescId = R.raw.permission_description;
    int rawPermissionDeniedDescId = R.raw.permission_denied_description;

    List<AimDescription> aimDescriptionList;
    List<AimDescription> aimDescriptionDeniedList;
    private static YDPermissionDesUtil mInstance;

    /**
     * The instance is created on the first call and reused afterwards, along with the lists it has
     * cached.
     */
    public static YDPermissionDesUtil getInstance() {
        if (CheckUtil.isEmpty(mInstance)) {
            return mInstance = new YDPermissionDesUtil();
        } else {
            return mInstance;
        }

    }


    public void initRawIds(@RawRes int rawPermissionDesc, @RawRes int rawPermissionDeniedDesc) {
        this.rawPermissionDescId = rawPermissionDesc;
        this.rawPermissionDeniedDescId = rawPermissionDeniedDesc;
    }


    /**
     * @param type eg:下载文件
     * @param aimDatas 被拒绝权限的描述
     */
    public void hintDenidePermissionInfo(String type, List<AimData> aimDatas) {
        String hintString = getPermissionHintString(aimDatas);
        if (CheckUtil.isNotEmpty(hintString)) {
            // Example: type "下载文件" with two entries whose permission names are A and B shows
            // "下载文件时需要A、B权限".
            YDToastUtil.show(type + "时需要" + hintString + "权限");
        }
    }

    public String getPermissionHintString(List<AimData> aimDatas) {

        // A null or empty list returns "", so hintDenidePermissionInfo shows nothing.
        if (CheckUtil.isNotEmpty(aimDatas)) {
            StringBuffer sb = new StringBuffer();
            for (AimData aimData : aimDatas) {
                sb.append(aimData.getPermission()).append("、");
            }
            String string = sb.toString();
            // Removes the single trailing "、" added after the last name.
            return string.substring(0, string.length() - 1);
        }
        return "";
    }

    public List<AimData> getAims(String[] permissions, boolean denied) {
        AimData aimData;
        // Permissions with no description are skipped. When several permissions resolve to equal
        // AimData entries, only the first is kept, in request order.
        LinkedHashSet<AimData> resultSet = new LinkedHashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            aimData = getDescriptionForPermission(permissions[i], denied);
            if (aimData != null) {
                resultSet.add(aimData);
            }
        }
        return new ArrayList<>(resultSet);
    }

    public AimData getAims(String permissions) {
        return getDescriptionForPermission(permissions, false);
    }


    /**
     * 从缓存的描述列表中获取权限描述,未加载时先从raw资源反序列化
     *
     * @param demand
     * @param isDenied
     * @return
     */
    public AimData getDescriptionForPermission(String demand, boolean isDenied) {
        AimData description = null;
        // Only the first list is tested, because initAimDescriptionList always assigns both lists
        // together.
        if (aimDescriptionList == null) {
            initAimDescriptionList();
        }
        List<AimDescription> aimDescriptions = new ArrayList<>();
        if (isDenied) {
            aimDescriptions = aimDescriptionDeniedList;
        } else {
            aimDescriptions = aimDescriptionList;
        }
        // The first AimDescription that returns non-null for the permission wins. If none matches,
        // the result is null.
        for (AimDescription item : aimDescriptions) {
            if ((description = item.getAimData(demand)) != null) {
                break;
            }
        }
        return description;
    }

    public void initAimDescriptionList() {
        try {
            //申请权限时的描述配置
            InputStream in = BaseModuleApplication.getInstance().getApplication().getResources().openRawResource(rawPermissionDescId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            try {
                // Copies the whole resource in 1024-byte chunks until read returns -1.
                while ((len = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                in.close();
            }
            // The bytes are decoded with the platform default charset.
            String data = out.toString();
            aimDescriptionList = new Gson().fromJson(data, new TypeToken<List<AimDescription>>() {
            }.getType());
            // Gson returns null for empty input. An empty list makes later lookups find nothing
            // rather than fail.
            if (aimDescriptionList == null) {
                aimDescriptionList = Collections.emptyList();
            }
        } catch (Exception e) {
            // A missing resource or malformed JSON leaves the list empty, so
            // getDescriptionForPermission returns null for every permission.
            aimDescriptionList = Collections.emptyList();
        }

        try {
            //拒绝权限时的描述配置
            InputStream in = BaseModuleApplication.getInstance().getApplication().getResources().openRawResource(rawPermissionDeniedDescId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            try {
                while ((len = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                in.close();
            }
            String data = out.toString();
            // The denied descriptions are parsed the same way, with the same empty-list fallbacks.
            aimDescriptionDeniedList = new Gson().fromJson(data, new TypeToken<List<AimDescription>>() {
            }.getType());
            if (aimDescriptionDeniedList == null) {
                aimDescriptionDeniedList = Collections.emptyList();
            }
        } catch (Exception e) {
            aimDescriptionDeniedList = Collections.emptyList();
        }
    }


}
