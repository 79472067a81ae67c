/*
 * Registers the user group's routes into ARouter's atlas, keyed by path. loadInto puts seven
 * entries: three activities, three dialog fragments and one provider. Each key equals the path
 * given to RouteMeta.build, and every entry carries the group name user, the name the root table's
 * GROUPS list uses to find this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.user.ContactUSActivity;
import com.jaltetro.huiben.user.LoginActivity;
import com.jaltetro.huiben.user.LoginDialog;
import com.jaltetro.huiben.user.LoginPrivacyDialog;
import com.jaltetro.huiben.user.LoginQRDialog;
import com.jaltetro.huiben.user.SettingActivity;
import com.jaltetro.huiben.user.UserServiceImp;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes for the "user" group, from the @Route annotations of com.jaltetro.huiben.user (the table
 * the ARouter compiler writes for them). Argument kinds: 8 = String, 9 = Serializable.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means this route declares no injectable arguments.
    atlas.put("/user/contactus", RouteMeta.build(RouteType.ACTIVITY, ContactUSActivity.class, "/user/contactus", "user", null, -1, -2147483648));
    // Callers pass the reffer argument under exactly that key.
    atlas.put("/user/dialog/login", RouteMeta.build(RouteType.FRAGMENT, LoginDialog.class, "/user/dialog/login", "user", new HashMap<String, Integer>() {{put("reffer", 8); }}, -1, -2147483648));
    atlas.put("/user/dialog/privacy", RouteMeta.build(RouteType.FRAGMENT, LoginPrivacyDialog.class, "/user/dialog/privacy", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", new HashMap<String, Integer>() {{put("reffer", 8); }}, -1, -2147483648));
    // qrCodeBytes is declared as kind 9, not as a String.
    atlas.put("/user/qrdialog", RouteMeta.build(RouteType.FRAGMENT, LoginQRDialog.class, "/user/qrdialog", "user", new HashMap<String, Integer>() {{put("qrCodeBytes", 9); }}, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, -2147483648));
    // The same path and class appear in the provider index under IUserService, so the service can
    // be reached either by path or by interface.
    atlas.put("/user/userservice", RouteMeta.build(RouteType.PROVIDER, UserServiceImp.class, "/user/userservice", "user", null, -1, -2147483648));
  }
}
