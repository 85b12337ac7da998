// Stand-in for the CC video SDK's pause advert (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.ad;

import java.util.List;

public class PauseADInfo {

    private List<AdBean> ad;

    public List<AdBean> getAd() {
        return ad;
    }

    public static class AdBean {

        private String material;

        public String getMaterial() {
            return material;
        }
    }
}
