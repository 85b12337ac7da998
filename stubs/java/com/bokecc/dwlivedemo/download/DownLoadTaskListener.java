// Stand-in for the CC live demo module's download callback (CC's SDK is not served by any
// registry).
package com.bokecc.dwlivedemo.download;

import java.util.List;

/**
 * Callbacks of the CC replay downloads. Status codes: 0 waiting, 1 started, 2 downloading,
 * 3 paused, 4 finished, 5 failed.
 */
public interface DownLoadTaskListener {

    void error(DownLoadBean bean, int errorCode, String errorMessage);

    void statusChange(int status, DownLoadBean bean);

    void onProcess(DownLoadBean bean);

    void addDateSuccess(DownLoadBean bean);

    void getAllDateResult(List<DownLoadBean> list);
}
