// Stand-in for the CC live SDK's entry (CC's SDK is not served by any registry): only the set-up
// the replay downloader asks for; it keeps the application it was set up with.
package com.bokecc;

import android.app.Application;

/**
 * CC live SDK set-up.
 */
public class CCLiveSDKManager {

    private static final CCLiveSDKManager INSTANCE = new CCLiveSDKManager();
    private Application application;

    public static CCLiveSDKManager getInstance() {
        return INSTANCE;
    }

    public CCLiveSDKManager init(Application application) {
        this.application = application;
        return this;
    }

    public Application getApplication() {
        return application;
    }
}
