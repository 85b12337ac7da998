package com.dravadex.yunduoketang.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so a pending message does not keep a
 * finished screen alive. Messages that arrive after the owner is gone are dropped.
 */
public abstract class WeakReferenceHandler extends Handler {

    private final WeakReference<Object> reference;

    public WeakReferenceHandler(Object reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        Object ref = reference.get();
        if (ref != null) {
            handleMessage(msg, ref);
        }
    }

    protected abstract void handleMessage(Message msg, Object reference);
}
