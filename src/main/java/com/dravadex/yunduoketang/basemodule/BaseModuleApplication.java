/*
 * Holds one process-wide wrapper around the Android Application, created once by initApplication
 * under a class lock, plus an activity stack used to finish every activity or read the top one.
 * Creating it calls loadModuleApplicationService, which primes AppInfoManager with the
 * application. Setting and other callers reach the Application through getInstance, so
 * initApplication must run first; until then getInstance returns null.
 */
package com.dravadex.yunduoketang.basemodule;

import android.app.Activity;
import android.app.Application;

import com.dravadex.yunduoketang.basemodule.base.data.AppInfoManager;
import com.dravadex.yunduoketang.basemodule.base.service.ApplicationService;

import java.util.Stack;

public class BaseModuleApplication implements ApplicationService {
    Application application;

    private static BaseModuleApplication instance;

    /**
     * The top of the stack is its last element; setActivityStack can swap in a stack kept
     * elsewhere, and then both methods below act on that one.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private BaseModuleApplication(Application application) {
        this.application = application;
        loadModuleApplicationService();
    }


    /**
     * Only the first call builds the instance; later calls keep the first application and ignore
     * their argument.
     */
    public static void initApplication(Application application) {
        if (instance == null) {
            synchronized (BaseModuleApplication.class) {
                if (instance == null) {
                    instance = new BaseModuleApplication(application);
                }
            }
        }

    }

    public static BaseModuleApplication getInstance() {


        return instance;
    }

    @Override
    public void loadModuleApplicationService() {
        AppInfoManager.getInstance(application);
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public void setActivityStack(Stack<Activity> activityStack) {
        this.activityStack = activityStack;
    }

    /**
     * Pops and finishes from the top down, so the most recent activity closes first and the stack
     * ends empty.
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            while (!activityStack.empty()) {
                Activity activity = activityStack.pop();
                activity.finish();
            }
        }
    }

    /**
     * Returns null when the stack is null or empty, so callers must check before use.
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty())
            return activityStack.lastElement();
        return null;
    }


}
