/*
 * Registers the five routes of group "task". Two activity routes cover the task list and exchange
 * records, and three fragment routes cover dialogs that declare injectable fields.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.task.UserTaskListActivity;
import com.jaltetro.huiben.task.exchange.ExChangeEnterDialog;
import com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog;
import com.jaltetro.huiben.task.list.TaskHintEnterDialog;
import com.jaltetro.huiben.task.record.ExChangeRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // exChangeBean uses code 9, the same code that every adBean field in this and other groups
    // uses.
    atlas.put("/task/exChangeEnter", RouteMeta.build(RouteType.FRAGMENT, ExChangeEnterDialog.class, "/task/exchangeenter", "task", new HashMap<String, Integer>() {{put("exChangeBean", 9); }}, -1, -2147483648));
    atlas.put("/task/exChangeRecord", RouteMeta.build(RouteType.ACTIVITY, ExChangeRecordActivity.class, "/task/exchangerecord", "task", null, -1, -2147483648));
    // btnName and titleName share code 8, and adBean keeps code 9.
    atlas.put("/task/followEnter", RouteMeta.build(RouteType.FRAGMENT, TaskHintEnterDialog.class, "/task/followenter", "task", new HashMap<String, Integer>() {{put("btnName", 8); put("titleName", 8); put("adBean", 9); }}, -1, -2147483648));
    // The key spells followJojoQrcode in mixed case, while the path argument is lower case.
    atlas.put("/task/followJojoQrcode", RouteMeta.build(RouteType.FRAGMENT, FollowJoJoQrCodeDialog.class, "/task/followjojoqrcode", "task", new HashMap<String, Integer>() {{put("adBean", 9); }}, -1, -2147483648));
    atlas.put("/task/user_task_list", RouteMeta.build(RouteType.ACTIVITY, UserTaskListActivity.class, "/task/user_task_list", "task", null, -1, -2147483648));
  }
}
