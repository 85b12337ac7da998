package com.dravadex.yunduoketang.basemodule.base.service;

import android.app.Application;

/**
 * What a module's application holder offers: loading its services and handing out the
 * Application.
 */
public interface ApplicationService {

    void loadModuleApplicationService();

    Application getApplication();
}
