package com.alibaba.android.arouter.routes;

import android.util.Log;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The root table of the app module: group name -> group table, as the ARouter compiler writes it
 * for the ARouter$$Group$$* tables of this package. The groups are named rather than referenced, so
 * a group table that is not part of the build does not hide all the others; its routes come from router.RouteCatalogue.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  private static final String[] GROUPS = {
      "ad", "app", "base", "common", "home", "huawei", "payweb", "search", "service", "story", "task", "user", "web"
  };

  @Override
  @SuppressWarnings("unchecked")
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    for (String group : GROUPS) {
      try {
        routes.put(group, (Class<? extends IRouteGroup>) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group));
      } catch (ClassNotFoundException e) {
        // the group's generated table is not in the build yet: its routes come by name from the catalogue
        Log.w("ARouter", "no route table for group " + group + ", using router.RouteCatalogue");
        routes.put(group, router.RouteCatalogue.class);
      }
    }
  }
}
