/*
 * Fills ARouter's path-to-RouteMeta map with the two activity routes of group app. Each key
 * repeats the path passed to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.scb.ui.MainActivity;
import com.jalvanor.scb.ui.WelcomActivity;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "app": path -> activity, with the extras the screen reads (TypeKind ordinal: 3 int, 8 String, 9 Serializable).
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The main screen reads no extras, so its parameter map is null.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    // The welcome screen reads one extra, resource, as Serializable. The double-brace HashMap is
    // an anonymous subclass filled in its initializer.
    atlas.put("/app/welcome", RouteMeta.build(RouteType.ACTIVITY, WelcomActivity.class, "/app/welcome", "app", new java.util.HashMap<String, Integer>(){{put("resource", 9); }}, -1, -2147483648));
  }
}
