/*
 * Registers group "base": a provider route for FrameSerialization and a fragment route for the
 * follow dialog, which declares one injectable field.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.common.FollowQrCodeDialog;
import com.jaltetro.huiben.route.FrameSerialization;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key /base/FrameSerialization is mixed case, but the path argument is all lower case, so
    // lookups by key must use the mixed-case form.
    atlas.put("/base/FrameSerialization", RouteMeta.build(RouteType.PROVIDER, FrameSerialization.class, "/base/frameserialization", "base", null, -1, -2147483648));
    atlas.put("/base/dialog/followMe", RouteMeta.build(RouteType.FRAGMENT, FollowQrCodeDialog.class, "/base/dialog/followme", "base", new HashMap<String, Integer>() {{put("adBean", 9); }}, -1, -2147483648));
  }
}
