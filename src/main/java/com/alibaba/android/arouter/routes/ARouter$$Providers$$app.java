/*
 * Fills ARouter's provider map, keyed by each service interface's fully qualified name, with the
 * PROVIDER route of its implementation. loadInto makes twelve put calls. put resolves each
 * implementation class by name and registers it only if the class loads, so a missing class drops
 * just that interface and logs a warning. The paths and groups here must match those in the group
 * tables, such as /user/userservice in group user.
 */
package com.alibaba.android.arouter.routes;

import android.util.Log;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * The provider index of the app module: IProvider interface -> its PROVIDER route, as the ARouter
 * compiler writes it, so that ARouter.getInstance().navigation(IFoo.class) finds the service.
 * Implementations are named rather than referenced; one not in the build is skipped.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // SerializationService is ARouter's own interface, and FrameSerialization is registered as its
    // implementation.
    put(providers, "com.alibaba.android.arouter.facade.service.SerializationService", "com.jaltetro.huiben.route.FrameSerialization", "/base/FrameSerialization", "base");
    put(providers, "com.jaltetro.huiben.service.IHWPlatformSdkService", "com.brinovel.libhuawei.HuaweiSdkServiceImpl", "/huawei/markClient", "huawei");
    put(providers, "com.jaltetro.huiben.service.IMemoryCacheService", "com.jaltetro.huiben.service.cache.StringMemoryCacheServiceImpl", "/service/StringMemoryCache", "service");
    put(providers, "com.jaltetro.huiben.service.IBookStateService", "com.jaltetro.huiben.service.book.BookStateStateServiceImpl", "/service/bookState", "service");
    put(providers, "com.jaltetro.huiben.service.IDiskCacheService", "app.diskcache.DiskCacheServiceImpl", "/service/cache", "service");
    put(providers, "com.jaltetro.huiben.service.IBookDownloadService", "com.jaltetro.huiben.service.download.AniBookDownloadServiceImpl", "/service/download/huiben", "service");
    put(providers, "com.jaltetro.huiben.service.IConfigService", "com.jaltetro.huiben.service.ConfigServiceImpl", "/service/clientConfig", "service");
    put(providers, "com.jaltetro.huiben.service.IOpenBookService", "com.jaltetro.huiben.service.book.OpenBookServiceImpl", "/service/openBookService", "service");
    put(providers, "com.jaltetro.huiben.service.IPreLoadResourceService", "com.jaltetro.huiben.service.book.PreLoadResourceService", "/service/preLoadResourceService", "service");
    put(providers, "com.jaltetro.huiben.service.IUpgradeService", "com.jaltetro.huiben.service.upgrade.UpgradeServiceImpl", "/service/upgrade", "service");
    put(providers, "com.jaltetro.huiben.service.IStoryControllerService", "com.jaltetro.huiben.story.StoryControllerServiceImpl", "/story/StoryControllerServiceImpl", "story");
    // Uses the same path and group as the provider route in the user group table.
    put(providers, "com.jaltetro.huiben.service.IUserService", "com.jaltetro.huiben.user.UserServiceImp", "/user/userservice", "user");
  }

  /**
   * Class.forName also initialises the class, so its static initialisers run when this index
   * loads, not on first use. For example, without com.brinovel.libhuawei.HuaweiSdkServiceImpl in
   * the build, IHWPlatformSdkService gets no entry and the warning names both classes.
   */
  private static void put(Map<String, RouteMeta> providers, String service, String impl, String path, String group) {
    try {
      // A null parameter map means providers take no injected arguments.
      providers.put(service, RouteMeta.build(RouteType.PROVIDER, Class.forName(impl), path, group, null, -1, -2147483648));
    } catch (ClassNotFoundException e) {
      // Only ClassNotFoundException is caught, so an error thrown while a class initialises still
      // propagates.
      Log.w("ARouter", "no provider " + impl + " for " + service);
    }
  }
}
