package com.sollavo.yunduoketang.ydappstatistics.event;

import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus event asking for one message on the statistics socket: its kind and, for entering or
 * leaving a room, the extra fields (e.g. classType, classLessonId). The extra values are kept as
 * text; null values are left out.
 */
public class TransportRequestEvent {

    private final TransportReqTypeMsg reqTypeMsg;

    private final Map<String, String> param = new HashMap<>();

    public TransportRequestEvent(TransportReqTypeMsg reqTypeMsg) {
        this.reqTypeMsg = reqTypeMsg;
    }

    public TransportRequestEvent(TransportReqTypeMsg reqTypeMsg, Map<String, ?> param) {
        this.reqTypeMsg = reqTypeMsg;
        if (param != null) {
            for (Map.Entry<String, ?> entry : param.entrySet()) {
                if (entry.getValue() != null) {
                    this.param.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public TransportReqTypeMsg getReqTypeMsg() {
        return reqTypeMsg;
    }

    public Map<String, String> getParam() {
        return param;
    }
}
