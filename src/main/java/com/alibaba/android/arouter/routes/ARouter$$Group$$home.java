/*
 * Fills the path-to-RouteMeta map with the seven activity routes of group home. ARouter reaches
 * this table through the name home, which ARouter$$Root$$app maps to this class. The last two
 * build arguments, -1 and Integer.MIN_VALUE, are the same on every route here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.home.ui.CourseDetailActivity;
import com.jalvanor.home.ui.HomeArticleActivity;
import com.jalvanor.home.ui.HomeCourseWikiActivity;
import com.jalvanor.home.ui.HomeHotProjectActivity;
import com.jalvanor.home.ui.HomeSearchActivity;
import com.jalvanor.home.ui.HomeSearchResultActivity;
import com.jalvanor.home.ui.HomeTypeActivity;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "home": path -> activity, with the extras the screen reads (TypeKind ordinal: 3 int, 8 String, 9 Serializable).
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The article screen takes articleid as an int and key as a String. A caller must use these
    // exact keys.
    atlas.put("/home/article", RouteMeta.build(RouteType.ACTIVITY, HomeArticleActivity.class, "/home/article", "home", new java.util.HashMap<String, Integer>(){{put("articleid", 3); put("key", 8); }}, -1, -2147483648));
    atlas.put("/home/course", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/home/course", "home", new java.util.HashMap<String, Integer>(){{put("courseid", 3); }}, -1, -2147483648));
    // No extras, so the parameter map is null.
    atlas.put("/home/coursewiki", RouteMeta.build(RouteType.ACTIVITY, HomeCourseWikiActivity.class, "/home/coursewiki", "home", null, -1, -2147483648));
    // categoryId is camel-case while its neighbours' keys are lowercase. Map keys are
    // case-sensitive, so callers must pass categoryId exactly.
    atlas.put("/home/hotproject", RouteMeta.build(RouteType.ACTIVITY, HomeHotProjectActivity.class, "/home/hotproject", "home", new java.util.HashMap<String, Integer>(){{put("categoryId", 3); put("title", 8); }}, -1, -2147483648));
    // No extras, so the parameter map is null.
    atlas.put("/home/search", RouteMeta.build(RouteType.ACTIVITY, HomeSearchActivity.class, "/home/search", "home", null, -1, -2147483648));
    // searchkey is the key that HomeSearchResultActivity$$ARouter$$Autowired reads into searchKey.
    atlas.put("/home/searchresult", RouteMeta.build(RouteType.ACTIVITY, HomeSearchResultActivity.class, "/home/searchresult", "home", new java.util.HashMap<String, Integer>(){{put("searchkey", 8); }}, -1, -2147483648));
    // position is an int, as on the detail group's /detail/scb route.
    atlas.put("/home/type", RouteMeta.build(RouteType.ACTIVITY, HomeTypeActivity.class, "/home/type", "home", new java.util.HashMap<String, Integer>(){{put("position", 3); }}, -1, -2147483648));
  }
}
