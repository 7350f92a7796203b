/*
 * Maps each of the seven group names to its route-table class, so ARouter can find the table that
 * holds a path's route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Route root of module "app", written as ARouter's annotation processor would: group -> its table.
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group string in that table's RouteMeta entries, for example "home"
    // for ARouter$$Group$$home.
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("core", ARouter$$Group$$core.class);
    routes.put("detail", ARouter$$Group$$detail.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("upload", ARouter$$Group$$upload.class);
  }
}
