package com.dravadex.yunduoketang.base;

/**
 * The view side of a contract, served by presenter type T.
 */
public interface BaseView<T> {
}
