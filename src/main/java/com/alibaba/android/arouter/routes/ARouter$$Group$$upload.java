/*
 * Registers group upload's two activity routes, keyed by path, in ARouter's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalvanor.upload.ui.UploadChoseClassActivity;
import com.jalvanor.upload.ui.UploadImageActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

// Routes of group "upload": path -> activity; none of these screens reads an extra.
public class ARouter$$Group$$upload implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Passes null for the parameter map, as no extras are read.
    atlas.put("/upload/choseclass", RouteMeta.build(RouteType.ACTIVITY, UploadChoseClassActivity.class, "/upload/choseclass", "upload", null, -1, -2147483648));
    // The path uploadscb opens UploadImageActivity, so path and class name differ.
    atlas.put("/upload/uploadscb", RouteMeta.build(RouteType.ACTIVITY, UploadImageActivity.class, "/upload/uploadscb", "upload", null, -1, -2147483648));
  }
}
