// Stand-in for the CC video SDK's hotspot (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

public class HotSpotInfo {
}
