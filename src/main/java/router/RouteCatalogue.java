package router;

import android.util.Log;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of the app's ARouter$$Group$$ tables, by name, for the groups whose generated table is not in the build
 * yet (a generated table names its classes directly, so it compiles only once every screen it names does). ARouter's
 * root table (ARouter$$Root$$app) hands such a group to this loader, which registers the routes of every group whose
 * generated table is missing and whose target class is in the build; each entry is copied from its table.
 */
public class RouteCatalogue implements IRouteGroup {
  private static final String TABLE = "com.alibaba.android.arouter.routes.ARouter$$Group$$";

  // group, path, type, class, route path, params (name, type kind, ...)
  private static final Object[][] ROUTES = {
      {"ad", "/ad/age_division", RouteType.ACTIVITY, "com.jaltetro.huiben.ad.agdivision.AgeDivisionActivity", "/ad/age_division", new Object[] {}},
      {"ad", "/ad/common_service", RouteType.PROVIDER, "com.jaltetro.huiben.ad.CommonAdService", "/ad/common_service", new Object[] {}},
      {"ad", "/ad/dialog/common", RouteType.FRAGMENT, "com.jaltetro.huiben.ad.dialog.CommonAdDialog", "/ad/dialog/common", new Object[] {"adBean", 9, "onAdEventListener", 11}},
      {"ad", "/ad/fragment/age", RouteType.FRAGMENT, "com.jaltetro.huiben.ad.agdivision.ChildAgeFragment", "/ad/fragment/age", new Object[] {"cardBean", 9, "index", 3}},
      {"ad", "/ad/fragment/bookType", RouteType.FRAGMENT, "com.jaltetro.huiben.ad.agdivision.BookTypeFragment", "/ad/fragment/booktype", new Object[] {"cardBean", 9, "index", 3}},
      {"ad", "/ad/fragment/child_like", RouteType.FRAGMENT, "com.jaltetro.huiben.ad.agdivision.ChildLikeFragment", "/ad/fragment/child_like", new Object[] {"cardBean", 9, "index", 3}},
      {"ad", "/ad/fragment/harvest", RouteType.FRAGMENT, "com.jaltetro.huiben.ad.agdivision.HarvestFragment", "/ad/fragment/harvest", new Object[] {"cardBean", 9, "index", 3}},
      {"ad", "/ad/welfare_activity", RouteType.ACTIVITY, "com.jaltetro.huiben.ad.welfare.AdWelfareActivity", "/ad/welfare_activity", new Object[] {}},
      {"app", "/app/dialog/privacy", RouteType.FRAGMENT, "com.jaltetro.huiben.privacy.PrivacyAgreementDialog", "/app/dialog/privacy", new Object[] {}},
      {"app", "/app/main", RouteType.ACTIVITY, "com.jaltetro.huiben.MainActivity", "/app/main", new Object[] {}},
      {"app", "/app/welcome", RouteType.ACTIVITY, "com.jaltetro.huiben.WelcomeActivity", "/app/welcome", new Object[] {}},
      {"base", "/base/FrameSerialization", RouteType.PROVIDER, "com.jaltetro.huiben.route.FrameSerialization", "/base/frameserialization", new Object[] {}},
      {"base", "/base/dialog/followMe", RouteType.FRAGMENT, "com.jaltetro.huiben.common.FollowQrCodeDialog", "/base/dialog/followme", new Object[] {"adBean", 9}},
      {"common", "/common/dialog/loading", RouteType.FRAGMENT, "com.jaltetro.huiben.common.CommonLoadingDialog", "/common/dialog/loading", new Object[] {"minDuration", 4, "drawableSize", 3, "loadingDrawable", 3}},
      {"common", "/common/dialog/msg", RouteType.FRAGMENT, "com.jaltetro.huiben.common.MsgDialog", "/common/dialog/msg", new Object[] {"hintText", 8, "cancelBtnText", 8, "closeBtnDismiss", 0, "contentText", 8, "showCancelBtn", 0, "enterBtnText", 8, "onBtnClickListener", 11, "title", 8, "enterBtnBackground", 3}},
      {"home", "/home/appupdateservice", RouteType.PROVIDER, "com.jaltetro.huiben.home.update.AppUpdateService", "/home/appupdateservice", new Object[] {}},
      {"home", "/home/bookEnd", RouteType.ACTIVITY, "com.jaltetro.huiben.home.read.ReadEndActivity", "/home/bookend", new Object[] {"resName", 8, "resId", 8}},
      {"home", "/home/bookEndFm", RouteType.FRAGMENT, "com.jaltetro.huiben.home.read.ReadEndFragment", "/home/bookendfm", new Object[] {"resName", 8, "resId", 8, "bookBean", 11}},
      {"home", "/home/bookGroup", RouteType.ACTIVITY, "com.jaltetro.huiben.home.group.BookGroupActivity", "/home/bookgroup", new Object[] {"h5Source", 8, "isFromH5", 0, "groupId", 8, "cardType", 8}},
      {"home", "/home/card_detail", RouteType.FRAGMENT, "com.jaltetro.huiben.home.card.CardDetailDialog", "/home/card_detail", new Object[] {"cardItemBean", 9}},
      {"home", "/home/content", RouteType.ACTIVITY, "com.jaltetro.huiben.home.content.HomeActivity", "/home/content", new Object[] {}},
      {"home", "/home/readRecordDetail", RouteType.ACTIVITY, "com.jaltetro.huiben.home.record.ReadRecordActivity", "/home/readrecorddetail", new Object[] {}},
      {"home", "/home/tryEndFm", RouteType.FRAGMENT, "com.jaltetro.huiben.home.read.ReadTryEndFragment", "/home/tryendfm", new Object[] {"bookBean", 11}},
      {"huawei", "/huawei/markClient", RouteType.PROVIDER, "com.brinovel.libhuawei.HuaweiSdkServiceImpl", "/huawei/markclient", new Object[] {}},
      {"payweb", "/payweb/pay_webview", RouteType.ACTIVITY, "com.jaltetro.huiben.user.PayOrderActivity", "/payweb/pay_webview", new Object[] {}},
      {"payweb", "/payweb/subcribe_webview", RouteType.ACTIVITY, "com.jaltetro.huiben.user.SubcribeActivity", "/payweb/subcribe_webview", new Object[] {}},
      {"search", "/search/input", RouteType.ACTIVITY, "com.jaltetro.huiben.search.SearchInputActivity", "/search/input", new Object[] {"searchWork", 8}},
      {"search", "/search/result", RouteType.ACTIVITY, "com.jaltetro.huiben.search.SearchResultActivity", "/search/result", new Object[] {"searchWork", 8}},
      {"search", "/search/searchFilter", RouteType.ACTIVITY, "com.jaltetro.huiben.search.filter.SearchFilterActivity", "/search/searchfilter", new Object[] {}},
      {"service", "/service/StringMemoryCache", RouteType.PROVIDER, "com.jaltetro.huiben.service.cache.StringMemoryCacheServiceImpl", "/service/stringmemorycache", new Object[] {}},
      {"service", "/service/audio", RouteType.PROVIDER, "com.jaltetro.huiben.service.audio.AudioService", "/service/audio", new Object[] {}},
      {"service", "/service/bookManager", RouteType.PROVIDER, "com.jaltetro.huiben.service.book.BookManagerServiceImpl", "/service/bookmanager", new Object[] {}},
      {"service", "/service/bookState", RouteType.PROVIDER, "com.jaltetro.huiben.service.book.BookStateStateServiceImpl", "/service/bookstate", new Object[] {}},
      {"service", "/service/cache", RouteType.PROVIDER, "app.diskcache.DiskCacheServiceImpl", "/service/cache", new Object[] {}},
      {"service", "/service/clientConfig", RouteType.PROVIDER, "com.jaltetro.huiben.service.ConfigServiceImpl", "/service/clientconfig", new Object[] {}},
      {"service", "/service/dialog/share", RouteType.FRAGMENT, "com.jaltetro.huiben.service.book.ShareDialog", "/service/dialog/share", new Object[] {"reffer", 8}},
      {"service", "/service/download/huiben", RouteType.PROVIDER, "com.jaltetro.huiben.service.download.AniBookDownloadServiceImpl", "/service/download/huiben", new Object[] {}},
      {"service", "/service/openBookService", RouteType.PROVIDER, "com.jaltetro.huiben.service.book.OpenBookServiceImpl", "/service/openbookservice", new Object[] {}},
      {"service", "/service/preLoadResourceService", RouteType.PROVIDER, "com.jaltetro.huiben.service.book.PreLoadResourceService", "/service/preloadresourceservice", new Object[] {}},
      {"service", "/service/sdk/pre", RouteType.PROVIDER, "com.jaltetro.huiben.service.sdk.SdkPreInitImpl", "/service/sdk/pre", new Object[] {}},
      {"service", "/service/unzip", RouteType.PROVIDER, "com.jaltetro.huiben.service.unzip.UnzipServiceImpl", "/service/unzip", new Object[] {}},
      {"service", "/service/upgrade", RouteType.PROVIDER, "com.jaltetro.huiben.service.upgrade.UpgradeServiceImpl", "/service/upgrade", new Object[] {}},
      {"story", "/story/StoryControllerServiceImpl", RouteType.PROVIDER, "com.jaltetro.huiben.story.StoryControllerServiceImpl", "/story/storycontrollerserviceimpl", new Object[] {}},
      {"story", "/story/content", RouteType.ACTIVITY, "com.jaltetro.huiben.story.StoryPlayContentActivity", "/story/content", new Object[] {}},
      {"story", "/story/storyPlayer", RouteType.FRAGMENT, "com.jaltetro.huiben.story.StoryPlayerFragment", "/story/storyplayer", new Object[] {"DATA_KEY_POSITION", 3, "DATA_KEY_IS_DARK", 0}},
      {"task", "/task/exChangeEnter", RouteType.FRAGMENT, "com.jaltetro.huiben.task.exchange.ExChangeEnterDialog", "/task/exchangeenter", new Object[] {"exChangeBean", 9}},
      {"task", "/task/exChangeRecord", RouteType.ACTIVITY, "com.jaltetro.huiben.task.record.ExChangeRecordActivity", "/task/exchangerecord", new Object[] {}},
      {"task", "/task/followEnter", RouteType.FRAGMENT, "com.jaltetro.huiben.task.list.TaskHintEnterDialog", "/task/followenter", new Object[] {"btnName", 8, "titleName", 8, "adBean", 9}},
      {"task", "/task/followJojoQrcode", RouteType.FRAGMENT, "com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog", "/task/followjojoqrcode", new Object[] {"adBean", 9}},
      {"task", "/task/user_task_list", RouteType.ACTIVITY, "com.jaltetro.huiben.task.UserTaskListActivity", "/task/user_task_list", new Object[] {}},
      {"user", "/user/contactus", RouteType.ACTIVITY, "com.jaltetro.huiben.user.ContactUSActivity", "/user/contactus", new Object[] {}},
      {"user", "/user/dialog/login", RouteType.FRAGMENT, "com.jaltetro.huiben.user.LoginDialog", "/user/dialog/login", new Object[] {"reffer", 8}},
      {"user", "/user/dialog/privacy", RouteType.FRAGMENT, "com.jaltetro.huiben.user.LoginPrivacyDialog", "/user/dialog/privacy", new Object[] {}},
      {"user", "/user/login", RouteType.ACTIVITY, "com.jaltetro.huiben.user.LoginActivity", "/user/login", new Object[] {"reffer", 8}},
      {"user", "/user/qrdialog", RouteType.FRAGMENT, "com.jaltetro.huiben.user.LoginQRDialog", "/user/qrdialog", new Object[] {"qrCodeBytes", 9}},
      {"user", "/user/setting", RouteType.ACTIVITY, "com.jaltetro.huiben.user.SettingActivity", "/user/setting", new Object[] {}},
      {"user", "/user/userservice", RouteType.PROVIDER, "com.jaltetro.huiben.user.UserServiceImp", "/user/userservice", new Object[] {}},
      {"web", "/web/common_webview", RouteType.ACTIVITY, "com.jaltetro.huiben.web.CommonWebViewActivity", "/web/common_webview", new Object[] {}},
      {"web", "/web/web_dialog", RouteType.FRAGMENT, "com.jaltetro.huiben.web.CommonWebViewDialog", "/web/web_dialog", new Object[] {"title", 8, "url", 8, "hideTitleBar", 0, "orientation", 3}},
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
