/*
 * Builds the request that is serialized and sent over the statistics socket. Device, company,
 * school and user ids come from the shared settings, while the type and the optional lesson and
 * class-type values come from a TransportRequestEvent. The private constructor means
 * createInstance is the only way to get an instance. getBaseInfo joins the company id, user id and
 * creation time into one string.
 */
package com.sollavo.yunduoketang.ydappstatistics.bean;

import android.content.Context;

import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.sollavo.yunduoketang.ydappstatistics.util.NettyTokenManager;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.DeviceInfoUtils;

import java.util.Map;

public class TransportRequestMsg {
    //用以区分当前应用的具体平台，固定为0
    int platform = 0;
    //设备唯一标识
    String deviceId;
    //公司id
    long companyId;
    //用户id
    long userId;
    //校区id
    long schoolId;
    //请求的日期
    long date;
    //请求的类型
    String type;
    //课次id
    long classLessonId;
    //请求的token
    String token;
    //班级类型
    long classType;

    private TransportRequestMsg(){}

    /**
     * The token is computed while type, classLessonId and classType still hold their defaults, so
     * createTaken sees only platform, deviceId, the ids and date.
     */
    public static TransportRequestMsg createInstance(Context context, TransportRequestEvent rqevent){
        TransportRequestMsg msg = new TransportRequestMsg();
        msg.platform = 0;
        msg.deviceId = DeviceInfoUtils.getUUID(context);
        long companyId = Setting.getInstance().getCompanyId();
        // Non-positive ids are stored as 0; a company id of -1 becomes 0.
        msg.companyId = companyId <= 0 ? 0 : companyId;
        long schoolId = Setting.getInstance().getSchoolId();
        msg.schoolId = schoolId <= 0 ? 0 : schoolId;
        long userId = Setting.getInstance().getUserId();
        if(userId > 0){
            msg.userId = Setting.getInstance().getUserId();
        }
        msg.date = System.currentTimeMillis();
        msg.token = NettyTokenManager.createTaken(msg);
        msg.type = rqevent.getReqTypeMsg().getType();
        Map<String,String> params = rqevent.getParam();
        // Keys match case-insensitively and other keys are ignored. A value that is not a decimal
        // long, including null, makes Long.valueOf throw NumberFormatException out of
        // createInstance.
        if(CheckUtil.isNotEmpty(params)){
            for (String key:params.keySet()) {
                if("classLessonId".equalsIgnoreCase(key)){
                    msg.classLessonId = Long.valueOf(params.get(key));
                }else if("classType".equalsIgnoreCase(key)){
                    msg.classType = Long.valueOf(params.get(key));
                }
            }
        }
        return msg;
    }

    /**
     * Digits are appended with no separator, and a non-positive user id is written as 0: companyId
     * 12, userId 0 and date 5 give "1205".
     */
    public String getBaseInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(companyId);
        if(this.userId > 0){
            stringBuffer.append(userId);
        }else{
            stringBuffer.append(0);
        }
        stringBuffer.append(date);
        return stringBuffer.toString();
    }
}
