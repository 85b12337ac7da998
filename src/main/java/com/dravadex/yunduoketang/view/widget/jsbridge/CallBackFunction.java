package com.dravadex.yunduoketang.view.widget.jsbridge;

/**
 * The answer to one bridge message: the handler (or the page) calls it once with the reply data.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
