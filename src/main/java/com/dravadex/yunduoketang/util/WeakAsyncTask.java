package com.dravadex.yunduoketang.util;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target (usually a screen) weakly: the work runs in the background
 * with the target, and the result is handed back on the main thread only while the target lives.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, T> extends AsyncTask<Params, Progress, Result> {

    private final WeakReference<T> target;

    public WeakAsyncTask(T target) {
        this.target = new WeakReference<>(target);
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        T t = target.get();
        return t == null ? null : handleBackground(t, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        T t = target.get();
        if (t != null) {
            handlePostExecute(t, result);
        }
    }

    protected abstract Result handleBackground(T target, Params... params);

    protected abstract void handlePostExecute(T target, Result result);
}
