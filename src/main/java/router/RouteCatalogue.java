package router;

import android.util.Log;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of the app's ARouter$$Group$$ tables, by name, for the groups whose generated table is not in the build
 * (a generated table names its classes directly, so it compiles only once every screen it names does): now home and
 * huawei, the only groups that ARouter's root table (ARouter$$Root$$app) hands to this loader. It registers the
 * routes of such a group whose target class is in the build; each entry is copied from its table.
 */
public class RouteCatalogue implements IRouteGroup {
  private static final String TABLE = "com.alibaba.android.arouter.routes.ARouter$$Group$$";

  // group, path, type, class, route path, params (name, type kind, ...)
  private static final Object[][] ROUTES = {
      {"home", "/home/appupdateservice", RouteType.PROVIDER, "com.jaltetro.huiben.home.update.AppUpdateService", "/home/appupdateservice", new Object[] {}},
      {"home", "/home/bookEnd", RouteType.ACTIVITY, "com.jaltetro.huiben.home.read.ReadEndActivity", "/home/bookend", new Object[] {"resName", 8, "resId", 8}},
      {"home", "/home/bookEndFm", RouteType.FRAGMENT, "com.jaltetro.huiben.home.read.ReadEndFragment", "/home/bookendfm", new Object[] {"resName", 8, "resId", 8, "bookBean", 11}},
      {"home", "/home/bookGroup", RouteType.ACTIVITY, "com.jaltetro.huiben.home.group.BookGroupActivity", "/home/bookgroup", new Object[] {"h5Source", 8, "isFromH5", 0, "groupId", 8, "cardType", 8}},
      {"home", "/home/card_detail", RouteType.FRAGMENT, "com.jaltetro.huiben.home.card.CardDetailDialog", "/home/card_detail", new Object[] {"cardItemBean", 9}},
      {"home", "/home/content", RouteType.ACTIVITY, "com.jaltetro.huiben.home.content.HomeActivity", "/home/content", new Object[] {}},
      {"home", "/home/readRecordDetail", RouteType.ACTIVITY, "com.jaltetro.huiben.home.record.ReadRecordActivity", "/home/readrecorddetail", new Object[] {}},
      {"home", "/home/tryEndFm", RouteType.FRAGMENT, "com.jaltetro.huiben.home.read.ReadTryEndFragment", "/home/tryendfm", new Object[] {"bookBean", 11}},
      {"huawei", "/huawei/markClient", RouteType.PROVIDER, "com.brinovel.libhuawei.HuaweiSdkServiceImpl", "/huawei/markclient", new Object[] {}},
  };

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    for (Object[] route : ROUTES) {
      String group = (String) route[0];
      if (hasTable(group)) {
        continue;
      }
      Class<?> destination;
      try {
        destination = Class.forName((String) route[3]);
      } catch (ClassNotFoundException e) {
        Log.w("ARouter", "route " + route[1] + ": " + route[3] + " is not in the build");
        continue;
      }
      Object[] params = (Object[]) route[5];
      Map<String, Integer> paramsType = null;
      if (params.length > 0) {
        paramsType = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
          paramsType.put((String) params[i], (Integer) params[i + 1]);
        }
      }
      atlas.put((String) route[1], RouteMeta.build((RouteType) route[2], destination, (String) route[4], group, paramsType, -1, -2147483648));
    }
  }

  private static boolean hasTable(String group) {
    try {
      Class.forName(TABLE + group);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
