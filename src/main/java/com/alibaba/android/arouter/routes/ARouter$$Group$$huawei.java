/*
 * Registers the single provider route of group "huawei", mapping /huawei/markClient to
 * HuaweiSdkServiceImpl with no injectable fields.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brinovel.libhuawei.HuaweiSdkServiceImpl;

import java.util.Map;

public class ARouter$$Group$$huawei implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital C while the path argument is lower case.
    atlas.put("/huawei/markClient", RouteMeta.build(RouteType.PROVIDER, HuaweiSdkServiceImpl.class, "/huawei/markclient", "huawei", null, -1, -2147483648));
  }
}
