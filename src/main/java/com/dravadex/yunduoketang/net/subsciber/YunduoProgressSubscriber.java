/*
 * Adds a progress dialog around a BaseSubscriber. The dialog is fetched once from IProgressDialog
 * in the constructor, shown in onSubscribe, and dismissed in onHandleComplete before the base
 * completion handling runs. When isShowProgress is false, both steps are skipped.
 */
package com.dravadex.yunduoketang.net.subsciber;

import android.app.Dialog;
import android.content.Context;

import com.dravadex.yunduoketang.YunApplation;

import io.reactivex.disposables.Disposable;

public abstract class YunduoProgressSubscriber<T> extends BaseSubscriber<T> {

    private Dialog mDialog;
    private boolean isShowProgress = true;
    private IProgressDialog progressDialog;

    public YunduoProgressSubscriber(Context context, IProgressDialog progressDialog) {
        super(context);
        this.progressDialog = progressDialog;
        // With an explicit context and no cancelable argument, the dialog is made non-cancelable,
        // while both constructors that take no context make it cancelable.
        init(false);
    }

    public YunduoProgressSubscriber(Context context, IProgressDialog progressDialog, boolean isShowProgress, boolean cancelable) {
        super(context);
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        init(cancelable);
    }

    public YunduoProgressSubscriber(IProgressDialog progressDialog) {
        super(YunApplation.context);
        this.progressDialog = progressDialog;
        isShowProgress = true;
        init(true);
    }

    public YunduoProgressSubscriber(IProgressDialog progressDialog, boolean isShowProgress) {
        super(YunApplation.context);
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        init(true);
    }

    private void init(boolean cancelable) {
        if (progressDialog == null) {
            return;
        }
        // Captured once; if getIProgressDialog later returns another dialog, this subscriber keeps
        // showing and hiding the first one.
        mDialog = progressDialog.getIProgressDialog();
        if (mDialog == null) {
            return;
        }
        mDialog.setCancelable(cancelable);
    }

    private void showProgress() {
        try {
            if (!isShowProgress)
                return;
            // A dialog that is already showing is left alone, so calling show twice on one dialog
            // is avoided.
            if (mDialog != null && mDialog.getContext() != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        if (!isShowProgress)
            return;
        // Exceptions from dismissing are printed and ignored, so onHandleComplete still reaches
        // super.onHandleComplete.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        showProgress();
    }


    @Override
    protected void onHandleComplete() {
        dismissProgress();
        super.onHandleComplete();
    }

}
