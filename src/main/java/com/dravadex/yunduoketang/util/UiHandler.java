package com.dravadex.yunduoketang.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so a delayed message does not keep a closed
 * screen alive. A message that arrives after the owner is gone is dropped.
 *
 * @param <T> the owner handed to handleMessage
 */
public abstract class UiHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    public UiHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = mOwner.get();
        if (owner != null) {
            handleMessage(msg, owner);
        }
    }

    public abstract void handleMessage(Message msg, T owner);
}
