/*
 * Runs question-bank jobs on an IntentService worker thread. startService wraps the action in an
 * Intent and starts the service. onHandleIntent acts only on the sync action and only when a valid
 * user is signed in, then hands the app's DaoSession to SqlUtil. Any other action is ignored.
 */
package com.dravadex.yunduoketang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;

/**
 * Background work on the question bank's local records. "sync_UserRecord" moves the exercises
 * done before signing in onto the signed-in user.
 */
public class SubjectService extends IntentService {

    public static final String ACTION_SYNC_USER_RECORD = "sync_UserRecord";

    public SubjectService() {
        super("SubjectService");
    }

    /**
     * Callers pass ACTION_SYNC_USER_RECORD; any other action starts the service, which then does
     * nothing.
     */
    public static void startService(Context context, String action) {
        Intent intent = new Intent(context, SubjectService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Checking the user first keeps records from being moved onto an invalid or signed-out
        // user.
        if (intent != null && ACTION_SYNC_USER_RECORD.equals(intent.getAction())
                && !Setting.getInstance().isUnValidUser()) {
            // Runs on the worker thread, so the database work stays off the main thread.
            SqlUtil.upNoLoginUserExercise2LoginUserExercise(YunApplation.getYunApplation().getMDaoSession(), this);
        }
    }
}
