package com.dravadex.yunduoketang.base;

/**
 * A presenter that works for the view it is given: takeView before its requests, dropView when
 * the view goes away.
 */
public interface BasePresenter<T> {

    void takeView(T view);

    void dropView();
}
