/*
 * Registers the three routes of group "app": the privacy dialog as a fragment route, and the main
 * and welcome screens as activity routes. None of them declares injectable fields.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.MainActivity;
import com.jaltetro.huiben.WelcomeActivity;
import com.jaltetro.huiben.privacy.PrivacyAgreementDialog;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * A null field map means the route declares no field types, and each put overwrites any earlier
   * entry with the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/dialog/privacy", RouteMeta.build(RouteType.FRAGMENT, PrivacyAgreementDialog.class, "/app/dialog/privacy", "app", null, -1, -2147483648));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/welcome", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/app/welcome", "app", null, -1, -2147483648));
  }
}
