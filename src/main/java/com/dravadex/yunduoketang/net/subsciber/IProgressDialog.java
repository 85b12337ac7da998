package com.dravadex.yunduoketang.net.subsciber;

import android.app.Dialog;

/**
 * Hands a loading dialog to the subscribers that show one while a request runs.
 */
public interface IProgressDialog {

    Dialog getIProgressDialog();
}
