/*
 * Adapts an RxJava Observer into three hooks: onHandleSuccess for each item, onHandleError and
 * onHandleComplete. onSubscribe ignores the Disposable, so a subclass cannot cancel the stream
 * through it. A stream that fails runs the error hook and then the complete hook. An exception
 * thrown while handling an item runs only the error hook, and the stream goes on.
 */
package com.dravadex.yunduoketang.net.subsciber;

import android.content.Context;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one request. A failure, including an exception thrown while handling the reply,
 * goes to onHandleError, which shows the network error unless a subclass handles it.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    /**
     * The context used for the error toast; by default it is the application context.
     */
    private Context mContext;

    public BaseSubscriber() {
        this(YunApplation.context);
    }

    public BaseSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onHandleSuccess(t);
        } catch (Exception e) {
            Logger.e(e, "处理数据出错");
            // The stream is not ended here, so later items and onComplete still arrive after this
            // error.
            onHandleError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(e);
        // The complete hook also runs after a failure, so cleanup placed in onHandleComplete
        // happens on both endings.
        onHandleComplete();
    }

    @Override
    public void onComplete() {
        onHandleComplete();
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(Throwable e) {
        Logger.e(e, "请求失败");
        // A subscriber built with a null context logs the failure without showing the toast.
        if (mContext != null) {
            YDToastUtil.showToast(mContext, R.string.network_error);
        }
    }

    /**
     * Empty by default; subclasses override it for end-of-request work.
     */
    protected void onHandleComplete() {
    }
}
