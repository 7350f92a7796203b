/*
 * Registers group me's four activity routes in ARouter's route map, keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.me.ui.AboutUsActivity;
import com.jalvanor.me.ui.FeedBackActivity;
import com.jalvanor.me.ui.MyCollectActivity;
import com.jalvanor.me.ui.MyScbActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "me": path -> activity; none of these screens reads an extra.
public class ARouter$$Group$$me implements IRouteGroup {
  /**
   * No screen here reads an extra, so every entry passes null for the parameter map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/me/aboutus", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/me/aboutus", "me", null, -1, -2147483648));
    atlas.put("/me/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/me/feedback", "me", null, -1, -2147483648));
    atlas.put("/me/mycollect", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity.class, "/me/mycollect", "me", null, -1, -2147483648));
    // The path mypostquery opens MyScbActivity. The path and the class name differ, so trace this
    // screen by its path.
    atlas.put("/me/mypostquery", RouteMeta.build(RouteType.ACTIVITY, MyScbActivity.class, "/me/mypostquery", "me", null, -1, -2147483648));
  }
}
