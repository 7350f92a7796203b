/*
 * Registers the module's one interceptor under priority key 1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.jalvanor.login.interceptor.LoginInterceptorImpl;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.util.Map;

// Interceptors of module "app": priority -> interceptor.
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key is the priority, so another put under 1 would replace this entry.
    interceptors.put(1, LoginInterceptorImpl.class);
  }
}
