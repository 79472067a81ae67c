/*
 * Registers group "payweb" with two activity routes, to PayOrderActivity and SubcribeActivity, and
 * neither declares fields for injection.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.user.PayOrderActivity;
import com.jaltetro.huiben.user.SubcribeActivity;

import java.util.Map;

public class ARouter$$Group$$payweb implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In both entries, the key and the path argument match exactly.
    atlas.put("/payweb/pay_webview", RouteMeta.build(RouteType.ACTIVITY, PayOrderActivity.class, "/payweb/pay_webview", "payweb", null, -1, -2147483648));
    atlas.put("/payweb/subcribe_webview", RouteMeta.build(RouteType.ACTIVITY, SubcribeActivity.class, "/payweb/subcribe_webview", "payweb", null, -1, -2147483648));
  }
}
