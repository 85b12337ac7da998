package com.dravadex.yunduoketang.base;

/**
 * The view side of a contract, served by presenter type T.
 */
public interface BaseView<T> {

    /**
     * Shows why a request was refused.
     */
    void noticeError(String error);
}
