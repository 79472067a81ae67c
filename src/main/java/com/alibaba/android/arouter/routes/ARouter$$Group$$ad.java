/*
 * Registers the eight routes of group "ad" in the router's route table: two activities, one
 * provider and five fragments. Each path key maps to a RouteMeta that gives the target class,
 * route type, group and injectable fields. The class keeps no state, so a repeated loadInto call
 * puts the same entries again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.ad.CommonAdService;
import com.jaltetro.huiben.ad.agdivision.AgeDivisionActivity;
import com.jaltetro.huiben.ad.agdivision.BookTypeFragment;
import com.jaltetro.huiben.ad.agdivision.ChildAgeFragment;
import com.jaltetro.huiben.ad.agdivision.ChildLikeFragment;
import com.jaltetro.huiben.ad.agdivision.HarvestFragment;
import com.jaltetro.huiben.ad.dialog.CommonAdDialog;
import com.jaltetro.huiben.ad.welfare.AdWelfareActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ad implements IRouteGroup {
  /**
   * Map.put replaces any entry with an equal key, and a null atlas throws NullPointerException at
   * the first put. The last two build arguments are priority -1 and extra -2147483648, which is
   * Integer.MIN_VALUE.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ad/age_division", RouteMeta.build(RouteType.ACTIVITY, AgeDivisionActivity.class, "/ad/age_division", "ad", null, -1, -2147483648));
    atlas.put("/ad/common_service", RouteMeta.build(RouteType.PROVIDER, CommonAdService.class, "/ad/common_service", "ad", null, -1, -2147483648));
    atlas.put("/ad/dialog/common", RouteMeta.build(RouteType.FRAGMENT, CommonAdDialog.class, "/ad/dialog/common", "ad", new HashMap<String, Integer>() {{put("adBean", 9); put("onAdEventListener", 11); }}, -1, -2147483648));
    // Each of the four card fragments declares cardBean with type code 9 and index with code 3.
    atlas.put("/ad/fragment/age", RouteMeta.build(RouteType.FRAGMENT, ChildAgeFragment.class, "/ad/fragment/age", "ad", new HashMap<String, Integer>() {{put("cardBean", 9); put("index", 3); }}, -1, -2147483648));
    // The key keeps the capital T of bookType while the path argument is lower case, and String
    // keys match case-sensitively.
    atlas.put("/ad/fragment/bookType", RouteMeta.build(RouteType.FRAGMENT, BookTypeFragment.class, "/ad/fragment/booktype", "ad", new HashMap<String, Integer>() {{put("cardBean", 9); put("index", 3); }}, -1, -2147483648));
    atlas.put("/ad/fragment/child_like", RouteMeta.build(RouteType.FRAGMENT, ChildLikeFragment.class, "/ad/fragment/child_like", "ad", new HashMap<String, Integer>() {{put("cardBean", 9); put("index", 3); }}, -1, -2147483648));
    atlas.put("/ad/fragment/harvest", RouteMeta.build(RouteType.FRAGMENT, HarvestFragment.class, "/ad/fragment/harvest", "ad", new HashMap<String, Integer>() {{put("cardBean", 9); put("index", 3); }}, -1, -2147483648));
    atlas.put("/ad/welfare_activity", RouteMeta.build(RouteType.ACTIVITY, AdWelfareActivity.class, "/ad/welfare_activity", "ad", null, -1, -2147483648));
  }
}
