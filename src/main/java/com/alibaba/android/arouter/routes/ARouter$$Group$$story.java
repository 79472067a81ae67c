/*
 * Registers group "story": a provider route for the story controller, an activity route for play
 * content, and a fragment route for the player that declares two fields.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltetro.huiben.story.StoryControllerServiceImpl;
import com.jaltetro.huiben.story.StoryPlayContentActivity;
import com.jaltetro.huiben.story.StoryPlayerFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$story implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key mirrors the implementation class name in mixed case, while the path argument is
    // lower case.
    atlas.put("/story/StoryControllerServiceImpl", RouteMeta.build(RouteType.PROVIDER, StoryControllerServiceImpl.class, "/story/storycontrollerserviceimpl", "story", null, -1, -2147483648));
    atlas.put("/story/content", RouteMeta.build(RouteType.ACTIVITY, StoryPlayContentActivity.class, "/story/content", "story", null, -1, -2147483648));
    // DATA_KEY_POSITION carries code 3 and DATA_KEY_IS_DARK carries code 0, the same codes other
    // groups give to index and closeBtnDismiss.
    atlas.put("/story/storyPlayer", RouteMeta.build(RouteType.FRAGMENT, StoryPlayerFragment.class, "/story/storyplayer", "story", new HashMap<String, Integer>() {{put("DATA_KEY_POSITION", 3); put("DATA_KEY_IS_DARK", 0); }}, -1, -2147483648));
  }
}
