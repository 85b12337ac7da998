package com.sollavo.yunduoketang.ydappstatistics.data;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

/**
 * Where the statistics socket connects: the netty domain that the start screen stored from
 * api/v1/domains, as a ws:// or wss:// address.
 */
public class YDWebSocketConfig {

    /**
     * "" while no domain is stored. A domain without a scheme gets "ws://"; http and https
     * addresses become ws and wss.
     */
    public static String getSocketUrl() {
        String domain = Setting.getInstance().getNettyDomain();
        if (CheckUtil.isEmpty(domain)) {
            return "";
        }
        domain = domain.trim();
        if (domain.startsWith("ws://") || domain.startsWith("wss://")) {
            return domain;
        }
        if (domain.startsWith("https://")) {
            return "wss://" + domain.substring("https://".length());
        }
        if (domain.startsWith("http://")) {
            return "ws://" + domain.substring("http://".length());
        }
        return "ws://" + domain;
    }
}
