/*
 * Full-screen dialog that loads the agreement page into a web view when it is created, then waits
 * for a tap. The confirm button stores consent and runs the callback, and every tap handled by
 * viewClick closes the dialog.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;
import com.mellano.edu.view.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * 问答协议: the school's Q&A agreement (BaseActivity.getProtocolContentUrl) shown before the
 * user's first question; 同意 keeps the user's consent (Setting.setAgreetQAProtocol) and goes on.
 */
public class QaProtocolContentDialog extends BasicDialog {

    View fl_all;
    X5WebView webView;

    /**
     * Runs only after consent has been stored, so the caller can carry on from there.
     */
    private final Runnable onAgree;

    public QaProtocolContentDialog(BaseActivity activity, Runnable onAgree) {
        super(activity);
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qa_protocol);
        // Called after setContentView so the window is stretched to fill the screen in both
        // directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        // activity is the BaseActivity passed to the constructor, so this cast holds.
        webView.loadUrl(((BaseActivity) activity).getProtocolContentUrl());
    }

    /**
     * A view other than the confirm button only closes the dialog, without storing consent.
     */
    void viewClick(View view) {
        if (view.getId() == R.id.confirm_dialog_configm) {
            // Consent is saved before onAgree runs, so the callback already finds it stored.
            Setting.getInstance().setAgreetQAProtocol();
            onAgree.run();
        }
        dismiss();
    }
}
