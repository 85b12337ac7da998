// Stand-in for the CC video SDK's marquee settings (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

public class MarqueeInfo {
}
