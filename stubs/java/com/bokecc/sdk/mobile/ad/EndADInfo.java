// Stand-in for the CC video SDK's end advert (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.ad;

public class EndADInfo {
}
