/*
 * Registers the three activity routes of group "search". Input and result both declare the single
 * field searchWork with code 8, and the filter screen declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.search.SearchInputActivity;
import com.jaltetro.huiben.search.SearchResultActivity;
import com.jaltetro.huiben.search.filter.SearchFilterActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each call builds its own anonymous HashMap subclass. Because it is created in an instance
    // method, it also keeps a reference to the enclosing group object.
    atlas.put("/search/input", RouteMeta.build(RouteType.ACTIVITY, SearchInputActivity.class, "/search/input", "search", new HashMap<String, Integer>() {{put("searchWork", 8); }}, -1, -2147483648));
    atlas.put("/search/result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/search/result", "search", new HashMap<String, Integer>() {{put("searchWork", 8); }}, -1, -2147483648));
    // The key has a capital F in searchFilter, while the path argument is lower case.
    atlas.put("/search/searchFilter", RouteMeta.build(RouteType.ACTIVITY, SearchFilterActivity.class, "/search/searchfilter", "search", null, -1, -2147483648));
  }
}
