package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.scbdetail.ui.DetailScbActivity;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "detail": path -> activity, with the extras the screen reads (TypeKind ordinal: 3 int, 8 String, 9 Serializable).
public class ARouter$$Group$$detail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/detail/scb", RouteMeta.build(RouteType.ACTIVITY, DetailScbActivity.class, "/detail/scb", "detail", new java.util.HashMap<String, Integer>(){{put("position", 3); }}, -1, -2147483648));
  }
}
