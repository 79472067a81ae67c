/*
 * Registers the loading and message dialog routes of group "common", each with a map from
 * injectable field name to integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.common.CommonLoadingDialog;
import com.jaltetro.huiben.common.MsgDialog;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // drawableSize and loadingDrawable share code 3, while minDuration has its own code 4.
    atlas.put("/common/dialog/loading", RouteMeta.build(RouteType.FRAGMENT, CommonLoadingDialog.class, "/common/dialog/loading", "common", new HashMap<String, Integer>() {{put("minDuration", 4); put("drawableSize", 3); put("loadingDrawable", 3); }}, -1, -2147483648));
    // Of the nine fields, hintText, cancelBtnText, contentText, enterBtnText and title share code
    // 8, closeBtnDismiss and showCancelBtn share code 0, and onBtnClickListener and
    // enterBtnBackground take codes 11 and 3.
    atlas.put("/common/dialog/msg", RouteMeta.build(RouteType.FRAGMENT, MsgDialog.class, "/common/dialog/msg", "common", new HashMap<String, Integer>() {{put("hintText", 8); put("cancelBtnText", 8); put("closeBtnDismiss", 0); put("contentText", 8); put("showCancelBtn", 0); put("enterBtnText", 8); put("onBtnClickListener", 11); put("title", 8); put("enterBtnBackground", 3); }}, -1, -2147483648));
  }
}
