/*
 * Registers group login's two activity routes, keyed by path, in ARouter's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.login.ui.LoginRegistActivity;
import com.jalvanor.login.ui.LoginSecurityActivity;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "login": path -> activity, with the extras the screen reads (TypeKind ordinal: 3 int, 8 String, 9 Serializable).
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The register screen reads no extras, so the map is null.
    atlas.put("/login/loginregist", RouteMeta.build(RouteType.ACTIVITY, LoginRegistActivity.class, "/login/loginregist", "login", null, -1, -2147483648));
    // Both keys are Strings. LoginSecurityActivity$$ARouter$$Autowired reads phone into phone and
    // smsToken into token, so renaming a key here needs the same change there.
    atlas.put("/login/security", RouteMeta.build(RouteType.ACTIVITY, LoginSecurityActivity.class, "/login/security", "login", new java.util.HashMap<String, Integer>(){{put("phone", 8); put("smsToken", 8); }}, -1, -2147483648));
  }
}
