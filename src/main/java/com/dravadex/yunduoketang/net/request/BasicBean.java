/*
 * Builds the shared parameter sets attached to requests. On first use, one static `BasicBean`
 * reads the app version, UUID, OS version, device model, screen size and density. Those values are
 * then reused for the rest of the process. Each JSON factory returns a fresh object with the
 * cached values, plus the school URL and school ID read from `Setting` at the time of the call.
 * `getBaseMap` and `newSimplifyInstance` give smaller sets for other request styles.
 */
package com.dravadex.yunduoketang.net.request;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.AppInfoManager;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.data.DeviceInfoManager;

import java.util.HashMap;
import java.util.Map;

public class BasicBean {

    /**
     * Created lazily by the first factory that needs it. The shown code never resets it, so device
     * values are captured only once.
     */
    private static BasicBean instance;
    protected String v;
    protected String os = "2";
    protected String osv;
    protected String model;//型号
    protected String screen;
    protected String density;
    protected String uuid;

    public BasicBean(Context context) {

        v = AppInfoManager.getInstance(context).getVersionName();
        uuid = DeviceInfoManager.getInstance(context).getUUID();

        osv = DeviceInfoManager.getInstance(context).getOSVersion();
        model = DeviceInfoManager.getInstance(context).getDeviceModule();
        // For example, a width of 1080 and a height of 1920 give "1080x1920".
        screen = DeviceInfoManager.getInstance(context).getScreenWidth() + "x"
                + DeviceInfoManager.getInstance(context).getScreenHeight();
        density = DeviceInfoManager.getInstance(context).getDensity() + "";

    }

    public static JsonObject newInstance() {
        return newInstance(YunApplation.context);
    }

    public static JsonObject newInstance(Context context) {
        // The context is used only when the instance is first built; later calls ignore it.
        if (instance == null) {
            instance = new BasicBean(context);
        }

        // A new object on each call lets callers add fields without affecting other requests.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("v", instance.v);
        jsonObject.addProperty("os", instance.os + "");
        jsonObject.addProperty("osv", instance.osv);
        jsonObject.addProperty("model", instance.model);
        jsonObject.addProperty("screen", instance.screen);
        jsonObject.addProperty("density", instance.density + "");
        jsonObject.addProperty("uuid", instance.uuid);
        // The domain and school ID come from `Setting` on every call, so changes to them are
        // picked up even though the device fields are cached.
        jsonObject.addProperty("domain", Setting.getInstance().getSchoolUrl());
        jsonObject.addProperty("optType", "android");
        jsonObject.addProperty("appType", 1);
        long schoolId = Setting.getInstance().getSchoolId();
        // A school ID of -1 leaves the `tSchoolId` key out entirely.
        if(schoolId != -1) {
            jsonObject.addProperty("tSchoolId",schoolId);
        }

        return jsonObject;
    }


    public static JsonObject newInstanceIncludeMore(Context context) {
        JsonObject jsonObject;

        jsonObject = newInstance(context);
        long schoolId = Setting.getInstance().getSchoolId();
        if(schoolId != -1) {
            // When a school ID is set, `schoolId` and `tSchoolId` carry the same value.
            jsonObject.addProperty("schoolId",schoolId);
        }

        return jsonObject;
    }

    /**
     * Uses neither the cached instance nor `Setting`; it holds only fixed fields.
     */
    public static JsonObject newSimplifyInstance(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("optType", "android");
        jsonObject.addProperty("agentCourseFlag", "1");
        jsonObject.addProperty("appType", 1);
        return jsonObject;
    }





    public static Map<String, String> getBaseMap() {
        if (instance == null) {
            // The instance is built here even though the map uses none of its fields. This warms
            // the cache for later JSON factories.
            instance = new BasicBean(YunApplation.context);
        }
        Map<String, String> params = new HashMap<String, String>();

        long schoolId = Setting.getInstance().getSchoolId();
        // The map is empty when the school ID is -1. Otherwise it holds the ID as a string under
        // both keys.
        if(schoolId != -1) {
            params.put("schoolId",String.valueOf(schoolId));
            params.put("tSchoolId",String.valueOf(schoolId));
        }
        return params;
    }

}
