/*
 * Registers the thirteen routes of group "service": twelve providers with no field map, and one
 * fragment route for the share dialog. Each key is a path under /service, and each path argument
 * is the same text in lower case. Keys such as /service/bookManager therefore differ from their
 * path argument only by case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.service.ConfigServiceImpl;
import com.jaltetro.huiben.service.audio.AudioService;
import com.jaltetro.huiben.service.book.BookManagerServiceImpl;
import com.jaltetro.huiben.service.book.BookStateStateServiceImpl;
import com.jaltetro.huiben.service.book.OpenBookServiceImpl;
import com.jaltetro.huiben.service.book.PreLoadResourceService;
import com.jaltetro.huiben.service.book.ShareDialog;
import com.jaltetro.huiben.service.cache.StringMemoryCacheServiceImpl;
import app.diskcache.DiskCacheServiceImpl;
import com.jaltetro.huiben.service.download.AniBookDownloadServiceImpl;
import com.jaltetro.huiben.service.sdk.SdkPreInitImpl;
import com.jaltetro.huiben.service.unzip.UnzipServiceImpl;
import com.jaltetro.huiben.service.upgrade.UpgradeServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key begins with a capital S, so lookups must use it as written, not the lower-case path
    // argument.
    atlas.put("/service/StringMemoryCache", RouteMeta.build(RouteType.PROVIDER, StringMemoryCacheServiceImpl.class, "/service/stringmemorycache", "service", null, -1, -2147483648));
    atlas.put("/service/audio", RouteMeta.build(RouteType.PROVIDER, AudioService.class, "/service/audio", "service", null, -1, -2147483648));
    atlas.put("/service/bookManager", RouteMeta.build(RouteType.PROVIDER, BookManagerServiceImpl.class, "/service/bookmanager", "service", null, -1, -2147483648));
    atlas.put("/service/bookState", RouteMeta.build(RouteType.PROVIDER, BookStateStateServiceImpl.class, "/service/bookstate", "service", null, -1, -2147483648));
    // The implementation comes from the app.diskcache package rather than the service packages of
    // the other routes, yet the group argument still places it in group service.
    atlas.put("/service/cache", RouteMeta.build(RouteType.PROVIDER, DiskCacheServiceImpl.class, "/service/cache", "service", null, -1, -2147483648));
    atlas.put("/service/clientConfig", RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl.class, "/service/clientconfig", "service", null, -1, -2147483648));
    // reffer is the only injectable field in this group, with type code 8.
    atlas.put("/service/dialog/share", RouteMeta.build(RouteType.FRAGMENT, ShareDialog.class, "/service/dialog/share", "service", new HashMap<String, Integer>() {{put("reffer", 8); }}, -1, -2147483648));
    // This key has two segments after /service, yet the group argument still places the route in
    // group service.
    atlas.put("/service/download/huiben", RouteMeta.build(RouteType.PROVIDER, AniBookDownloadServiceImpl.class, "/service/download/huiben", "service", null, -1, -2147483648));
    atlas.put("/service/openBookService", RouteMeta.build(RouteType.PROVIDER, OpenBookServiceImpl.class, "/service/openbookservice", "service", null, -1, -2147483648));
    atlas.put("/service/preLoadResourceService", RouteMeta.build(RouteType.PROVIDER, PreLoadResourceService.class, "/service/preloadresourceservice", "service", null, -1, -2147483648));
    // Like download/huiben, sdk/pre is a two-segment path that still belongs to group service.
    atlas.put("/service/sdk/pre", RouteMeta.build(RouteType.PROVIDER, SdkPreInitImpl.class, "/service/sdk/pre", "service", null, -1, -2147483648));
    atlas.put("/service/unzip", RouteMeta.build(RouteType.PROVIDER, UnzipServiceImpl.class, "/service/unzip", "service", null, -1, -2147483648));
    atlas.put("/service/upgrade", RouteMeta.build(RouteType.PROVIDER, UpgradeServiceImpl.class, "/service/upgrade", "service", null, -1, -2147483648));
  }
}
