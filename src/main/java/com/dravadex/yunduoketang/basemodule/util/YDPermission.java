/*
 * Runs runtime-permission requests against the application's current top activity. The public
 * entry points narrow down to one private request. It drops already granted permissions, may send
 * the user to a settings-guide dialog, and otherwise shows an explanation dialog whose button
 * starts the RxPermissions request. After each result, a boolean per permission is written to
 * Setting to mark whether it was last denied. Typed requests read that flag later to detect "don't
 * ask again".
 */
package com.dravadex.yunduoketang.basemodule.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.base.bean.AimData;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.base.dialog.YDPermissionDialog;
import com.dravadex.yunduoketang.basemodule.base.dialog.YDPermissionToSetDialog;

import java.util.ArrayList;
import java.util.List;

public class YDPermission {

    /**
     * 请求权限,无论是否授予都回调 onAllGranted
     */
    public static void justRequest(Callback callback, String... permissions) {
        // With justRequest true, the callback gets onAllGranted even when the user denies, so the
        // caller always continues.
        request(true, callback, permissions);
    }

    public static void requestCamera(Callback callback) {
        request(false, callback, "android.permission.CAMERA");
    }
    /**
     * 弹窗 需要和初始化申请权限分开
     * @param type
     * @param callback
     */
    public static void requestCameraNew(String type,Callback callback) {
        // The non-empty type is what enables the check for earlier permanent denial. It is also
        // passed to the settings-guide dialog.
        request(type,false, callback, "android.permission.CAMERA");
    }

    public static void requestStorage(Callback callback) {
        request(false, callback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void splashRequest(Callback callback) {
        // Uses justRequest, so the caller proceeds whether or not these are granted.
        justRequest(callback, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    public static void requestCalendar(Callback callback) {
        request(false, callback, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    public static void requestStorageAndCamera(Callback callback) {
        request(false, callback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    public static void requestStorageAndCameraAndRecord(Callback callback) {
        request(false, callback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
    }


    public static void request(Callback callback, String... permissions) {
        request(false, callback, permissions);
    }


    private static void request(final boolean justRequest, final Callback callback, String... permissions) {
        // An empty type turns off the settings-guide check in the full overload.
        request("", justRequest, callback, permissions);
    }

    private static void request(String type,final boolean justRequest, final Callback callback, String... permissions) {
        /*先判断 申请的权限是否被永久拒绝了或者是第一次申请(1. 先使用缓存判断  2. 在去查询实时权限)*/

        Activity topActivity = BaseModuleApplication.getInstance().getTopActivity();
        // Without a top activity, the method returns without calling back, and the caller is never
        // notified.
        if (topActivity == null) {
            return;
        }
        // A null or empty permission list counts as all granted.
        if (permissions == null || permissions.length == 0) {
            callback.onAllGranted();
            return;
        }

        // Example: [CAMERA, CAMERA, STORAGE] with STORAGE already granted leaves [CAMERA]. If
        // nothing is left, the request succeeds immediately.
        final String[] needPermissions = getNeedPermissions(topActivity, permissions);
        if (CheckUtil.isEmpty(needPermissions)) {
            callback.onAllGranted();
            return;
        }


        //判断 是不是第一次申请的
        if (CheckUtil.isNotEmpty(type)) {
            for (String permission : needPermissions) {
                // The flag is true only after requestRxPermissions recorded a denial. If the
                // system then reports no rationale, the user has chosen "don't ask again". The
                // settings-guide dialog is shown and the request ends with no callback.
                if (Setting.getInstance().getBooleanSp(permission, false)) {
                    //之前申请被拒绝过,判断是否选择了 不再提醒,是则弹窗引导去设置中开启
                    if (!topActivity.shouldShowRequestPermissionRationale(permission)) {
                        AimData aims = YDPermissionDesUtil.getInstance().getAims(permission);
                        YDPermissionToSetDialog permissionToSetDialog = new YDPermissionToSetDialog(topActivity);
                        permissionToSetDialog.show();
                        permissionToSetDialog.initContent(aims, type);
                        return;
                    }
                }
            }
        }

        YDPermissionDialog dialog = new YDPermissionDialog(topActivity);
        // The explanation dialog is shown first, and the system prompt starts only from its
        // button. If the user never clicks, the callback is never invoked.
        if (CheckUtil.isNotEmpty(dialog) && dialog instanceof PermissionDialogCallback) {
            dialog.show();
            //回调回去 再更新dialog中的view
            List<AimData> aims = YDPermissionDesUtil.getInstance().getAims(needPermissions, false);
            dialog.initDatas(aims, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //执行点击事件
                    requestRxPermissions(justRequest, topActivity, callback, needPermissions);
                }
            });
        } else {
            //执行点击事件
            requestRxPermissions(justRequest, topActivity, callback, needPermissions);
        }

    }

    @SuppressLint("CheckResult")
    private static void requestRxPermissions(final boolean justRequest, final Activity activity, final Callback callback, String... needPermissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(needPermissions)
                .subscribe(granted -> {
                    if (granted || justRequest) {
                        for (String permission : needPermissions) {
                            // Clearing the flag stops a later typed request from jumping straight
                            // to the settings guide. On the justRequest path this also happens
                            // after a denial.
                            Setting.getInstance().setBooleanSp(permission, false);
                        }
                        callback.onAllGranted();
                    } else {
                        // Only permissions still missing are flagged and reported. Example: CAMERA
                        // granted and STORAGE denied marks only STORAGE.
                        String[] permissions = getNeedPermissions(activity, needPermissions);
                        for (String permission : permissions) {
                            Setting.getInstance().setBooleanSp(permission, true);
                        }
                        callback.onDenidePermission(YDPermissionDesUtil.getInstance().getAims(permissions, true));
                    }
                });
    }

    /**
     * 获取需要的权限
     *
     * @param activity
     * @param permissions
     * @return
     */
    public static String[] getNeedPermissions(Activity activity, String[] permissions) {
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        List<String> needPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (checkNeedPermission(permission, pm, packageName)) {
                // A duplicate is kept once, in first-seen order.
                if (!needPermissionList.contains(permission)) {
                    needPermissionList.add(permission);
                }
            }
        }
        return needPermissionList.toArray(new String[0]);
    }

    /**
     * 判断是否有权限,true:需要动态申请,false:不需要动态申请权限
     *
     * @param permission
     * @param pm
     * @param packageName
     * @return
     */
    public static boolean checkNeedPermission(String permission, PackageManager pm, String packageName) {
        return pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The "设置" button opens this app's system details page through a package URI.
     */
    private static void showNoPermissionDialog(Activity activity) {
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.setMessage("需要开启相应权限才能使用")
                .setPositiveButton("设置", (dialog1, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    dialog1.dismiss();
                })
                .setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss())
                .create();
        dialog.show();
    }

    /**
     * A finished request calls at most one of these methods. The denied list holds descriptions
     * from the denied-description resource.
     */
    public interface Callback {
        void onAllGranted();

        void onDenidePermission(List<AimData> aimDatas);
    }

    /**
     * Matches the initDatas call made on the explanation dialog, which receives the descriptions
     * and the click action that starts the system request.
     */
    public interface PermissionDialogCallback {
        void initDatas(List<AimData> aimData, View.OnClickListener clickListener);
    }

}
