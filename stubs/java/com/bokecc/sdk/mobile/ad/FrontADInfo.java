// Stand-in for the CC video SDK's front advert (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.ad;

import java.util.List;

public class FrontADInfo {

    private List<AdBean> ad;
    private int time;

    public List<AdBean> getAd() {
        return ad;
    }

    /** Seconds. */
    public int getTime() {
        return time;
    }

    public static class AdBean {

        private String material;

        public String getMaterial() {
            return material;
        }
    }
}
