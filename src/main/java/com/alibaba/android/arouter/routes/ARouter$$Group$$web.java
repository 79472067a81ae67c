package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.web.CommonWebViewActivity;
import com.jaltetro.huiben.web.CommonWebViewDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes for the "web" group, from the @Route annotations of com.jaltetro.huiben.web (the table the
 * ARouter compiler writes for them). Argument kinds: 0 = boolean, 3 = int, 8 = String.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/common_webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/web/common_webview", "web", null, -1, -2147483648));
    atlas.put("/web/web_dialog", RouteMeta.build(RouteType.FRAGMENT, CommonWebViewDialog.class, "/web/web_dialog", "web", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); put("hideTitleBar", 0); put("orientation", 3); }}, -1, -2147483648));
  }
}
