/*
 * Copies the "homeworkId" string extra of the activity's launching intent into mHomeWorkId when
 * ARouter injects that activity. The field is left null if the intent has no such extra.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWorkToExaminationDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if ARouter hands in any other type of object.
    MyWorkToExaminationDetailActivity substitute = (MyWorkToExaminationDetailActivity)target;
    substitute.mHomeWorkId = substitute.getIntent().getStringExtra("homeworkId");
  }
}
