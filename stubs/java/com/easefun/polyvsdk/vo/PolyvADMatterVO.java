// Stand-in for the Polyv video SDK's advertisement record (the SDK is not served by any registry).
package com.easefun.polyvsdk.vo;

/**
 * An advertisement the player shows, with the address a tap on it opens.
 */
public class PolyvADMatterVO {

    private final String addrUrl;

    public PolyvADMatterVO(String addrUrl) {
        this.addrUrl = addrUrl;
    }

    public String getAddrUrl() {
        return addrUrl;
    }
}
