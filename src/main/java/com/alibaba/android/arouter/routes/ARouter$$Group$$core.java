package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.core.ui.JSWebViewActivity;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "core": path -> activity, with the extras the screen reads (TypeKind ordinal: 3 int, 8 String, 9 Serializable).
public class ARouter$$Group$$core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/core/webview", RouteMeta.build(RouteType.ACTIVITY, JSWebViewActivity.class, "/core/webview", "core", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
