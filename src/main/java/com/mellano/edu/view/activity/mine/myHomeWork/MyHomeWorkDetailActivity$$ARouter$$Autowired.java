package com.mellano.edu.view.activity.mine.myHomeWork;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Written by hand as ARouter's compiler would write it: copies the "homeworkId" and "classTypeId"
 * string extras into their fields.
 */
public class MyHomeWorkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyHomeWorkDetailActivity substitute = (MyHomeWorkDetailActivity)target;
    substitute.mHomeWorkId = substitute.getIntent().getStringExtra("homeworkId");
    substitute.mClassTypeId = substitute.getIntent().getStringExtra("classTypeId");
  }
}
