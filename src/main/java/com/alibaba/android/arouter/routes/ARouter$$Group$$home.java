/*
 * Registers the eight routes of group "home": one provider, four activities and three fragments,
 * several of which declare typed fields for injection. Five keys keep mixed case, such as bookEnd,
 * bookGroup and readRecordDetail, while the path passed to build is lower case. The map must
 * therefore be queried with the exact key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.home.update.AppUpdateService;
import com.jaltetro.huiben.home.card.CardDetailDialog;
import com.jaltetro.huiben.home.content.HomeActivity;
import com.jaltetro.huiben.home.group.BookGroupActivity;
import com.jaltetro.huiben.home.read.ReadEndActivity;
import com.jaltetro.huiben.home.read.ReadEndFragment;
import com.jaltetro.huiben.home.read.ReadTryEndFragment;
import com.jaltetro.huiben.home.record.ReadRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/appupdateservice", RouteMeta.build(RouteType.PROVIDER, AppUpdateService.class, "/home/appupdateservice", "home", null, -1, -2147483648));
    // The activity declares resName and resId with code 8, and the bookEndFm fragment route below
    // repeats them and adds bookBean with code 11.
    atlas.put("/home/bookEnd", RouteMeta.build(RouteType.ACTIVITY, ReadEndActivity.class, "/home/bookend", "home", new HashMap<String, Integer>() {{put("resName", 8); put("resId", 8); }}, -1, -2147483648));
    atlas.put("/home/bookEndFm", RouteMeta.build(RouteType.FRAGMENT, ReadEndFragment.class, "/home/bookendfm", "home", new HashMap<String, Integer>() {{put("resName", 8); put("resId", 8); put("bookBean", 11); }}, -1, -2147483648));
    // isFromH5 carries code 0, while h5Source, groupId and cardType share code 8.
    atlas.put("/home/bookGroup", RouteMeta.build(RouteType.ACTIVITY, BookGroupActivity.class, "/home/bookgroup", "home", new HashMap<String, Integer>() {{put("h5Source", 8); put("isFromH5", 0); put("groupId", 8); put("cardType", 8); }}, -1, -2147483648));
    atlas.put("/home/card_detail", RouteMeta.build(RouteType.FRAGMENT, CardDetailDialog.class, "/home/card_detail", "home", new HashMap<String, Integer>() {{put("cardItemBean", 9); }}, -1, -2147483648));
    atlas.put("/home/content", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/content", "home", null, -1, -2147483648));
    atlas.put("/home/readRecordDetail", RouteMeta.build(RouteType.ACTIVITY, ReadRecordActivity.class, "/home/readrecorddetail", "home", null, -1, -2147483648));
    // This fragment declares only bookBean, with the same code 11 as the bookEndFm route.
    atlas.put("/home/tryEndFm", RouteMeta.build(RouteType.FRAGMENT, ReadTryEndFragment.class, "/home/tryendfm", "home", new HashMap<String, Integer>() {{put("bookBean", 11); }}, -1, -2147483648));
  }
}
