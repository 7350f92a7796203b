/*
 * Fills a WelcomActivity's resource field from the serializable intent extra named "resource" when
 * ARouter injects into that activity.
 */
package com.jalvanor.scb.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvanor.api.app.model.StartUpData;

public class WelcomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WelcomActivity substitute = (WelcomActivity)target;
    // A missing extra gives null, so resource stays null; any other target type makes the cast
    // fail.
    substitute.resource = (StartUpData) substitute.getIntent().getSerializableExtra("resource");
  }
}
