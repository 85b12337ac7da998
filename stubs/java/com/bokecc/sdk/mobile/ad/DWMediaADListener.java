// Stand-in for the CC video SDK's advert listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.ad;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface DWMediaADListener {

    void onFrontAD(FrontADInfo frontADInfo);

    void onPauseAD(PauseADInfo pauseADInfo);

    void onEndAD(EndADInfo endADInfo);

    void onFrontADError(HuodeException e);

    void onPauseADError(HuodeException e);

    void onEndADError(HuodeException e);
}
