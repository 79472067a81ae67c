/*
 * Resolves the story module's data-binding layouts: from an inflated view and a layout resource id
 * it builds the matching binding, and from a layout tag string it returns the resource id. The
 * resource id is first folded into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder then checks the root view's tag against the expected "layout/<name>_0"
 * string before constructing the binding. InnerLayoutIdLookup holds the reverse map from tag to
 * resource id. collectDependencies lists the mappers of other packages, and the lookups here
 * answer null or 0 for ids they do not know.
 */
package com.jaltetro.huiben.story;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.databinding.StoryActivityHomeBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryActivityPlayBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryActivityPortraitAlbumBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogLoginBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListItemBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListItemPortraitBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListPortraitBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingPortraitBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryFragmentPlayBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryFragmentPlayContentBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryFragmentPlayPortraitAlbumBindingImpl;
import com.jaltetro.huiben.story.databinding.StoryHomeFloatViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0
   * can only mean an unknown layout. Each number must match one case in getDataBinder and one
   * entry in both lookup tables.
   */
  private static final int LAYOUT_STORYACTIVITYHOME = 1;

  private static final int LAYOUT_STORYACTIVITYPLAY = 2;

  private static final int LAYOUT_STORYACTIVITYPORTRAITALBUM = 3;

  private static final int LAYOUT_STORYDIALOGLOGIN = 4;

  private static final int LAYOUT_STORYDIALOGPLAYLIST = 5;

  private static final int LAYOUT_STORYDIALOGPLAYLISTITEM = 6;

  private static final int LAYOUT_STORYDIALOGPLAYLISTITEMPORTRAIT = 7;

  private static final int LAYOUT_STORYDIALOGPLAYLISTPORTRAIT = 8;

  private static final int LAYOUT_STORYDIALOGTIMESETTING = 9;

  private static final int LAYOUT_STORYDIALOGTIMESETTINGPORTRAIT = 10;

  private static final int LAYOUT_STORYFRAGMENTPLAY = 11;

  private static final int LAYOUT_STORYFRAGMENTPLAYCONTENT = 12;

  private static final int LAYOUT_STORYFRAGMENTPLAYPORTRAITALBUM = 13;

  private static final int LAYOUT_STORYHOMEFLOATVIEW = 14;

  /**
   * Capacity 14 matches the number of layouts put in the static block below. A layout added here
   * also needs a constant, a switch case and a tag entry in InnerLayoutIdLookup, or getDataBinder
   * and getLayoutId will disagree.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Keys are layout resource ids from R and values are the local numbers declared above; a
    // duplicate key would keep only the last put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_activity_home, LAYOUT_STORYACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_activity_play, LAYOUT_STORYACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_activity_portrait_album, LAYOUT_STORYACTIVITYPORTRAITALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_login, LAYOUT_STORYDIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_play_list, LAYOUT_STORYDIALOGPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_play_list_item, LAYOUT_STORYDIALOGPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_play_list_item_portrait, LAYOUT_STORYDIALOGPLAYLISTITEMPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_play_list_portrait, LAYOUT_STORYDIALOGPLAYLISTPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_time_setting, LAYOUT_STORYDIALOGTIMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_dialog_time_setting_portrait, LAYOUT_STORYDIALOGTIMESETTINGPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_fragment_play, LAYOUT_STORYFRAGMENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_fragment_play_content, LAYOUT_STORYFRAGMENTPLAYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_fragment_play_portrait_album, LAYOUT_STORYFRAGMENTPLAYPORTRAITALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.story.R.layout.story_home_float_view, LAYOUT_STORYHOMEFLOATVIEW);
  }

  /**
   * Called with a view inflated from layoutId; each successful call constructs a new binding
   * instance.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id this table lacks, the lookup yields 0, the if is skipped and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout id paired with an untagged view is treated as an error and throws, not as
      // an unhandled layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag for its layout. For example,
      // R.layout.story_dialog_login folds to 4, and the view must carry
      // "layout/story_dialog_login_0" to get a StoryDialogLoginBindingImpl; any other tag throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_STORYACTIVITYHOME: {
          if("layout/story_activity_home_0".equals(tag)) {
            return new StoryActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYACTIVITYPLAY: {
          if("layout/story_activity_play_0".equals(tag)) {
            return new StoryActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYACTIVITYPORTRAITALBUM: {
          if("layout/story_activity_portrait_album_0".equals(tag)) {
            return new StoryActivityPortraitAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_portrait_album is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGLOGIN: {
          if("layout/story_dialog_login_0".equals(tag)) {
            return new StoryDialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGPLAYLIST: {
          if("layout/story_dialog_play_list_0".equals(tag)) {
            return new StoryDialogPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGPLAYLISTITEM: {
          if("layout/story_dialog_play_list_item_0".equals(tag)) {
            return new StoryDialogPlayListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGPLAYLISTITEMPORTRAIT: {
          if("layout/story_dialog_play_list_item_portrait_0".equals(tag)) {
            return new StoryDialogPlayListItemPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_item_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGPLAYLISTPORTRAIT: {
          if("layout/story_dialog_play_list_portrait_0".equals(tag)) {
            return new StoryDialogPlayListPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGTIMESETTING: {
          if("layout/story_dialog_time_setting_0".equals(tag)) {
            return new StoryDialogTimeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_time_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYDIALOGTIMESETTINGPORTRAIT: {
          if("layout/story_dialog_time_setting_portrait_0".equals(tag)) {
            return new StoryDialogTimeSettingPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_time_setting_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYFRAGMENTPLAY: {
          if("layout/story_fragment_play_0".equals(tag)) {
            return new StoryFragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYFRAGMENTPLAYCONTENT: {
          if("layout/story_fragment_play_content_0".equals(tag)) {
            return new StoryFragmentPlayContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play_content is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYFRAGMENTPLAYPORTRAITALBUM: {
          if("layout/story_fragment_play_portrait_album_0".equals(tag)) {
            return new StoryFragmentPlayPortraitAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play_portrait_album is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYHOMEFLOATVIEW: {
          if("layout/story_home_float_view_0".equals(tag)) {
            return new StoryHomeFloatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_home_float_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local number from 1
    // to 14 has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays yield null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known layouts still have their first view's tag checked, but no case builds a binding from a
    // view array, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a layout tag back to its R.layout id, the inverse of the tag check in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The nested holder class is initialized by the JVM on first use, so the tag map is built only
    // when getLayoutId first reads it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags map to 0, the same value a null tag gets; for example
    // "layout/story_home_float_view_0" returns R.layout.story_home_float_view.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 3 yields
    // null, while 1 yields "dialog".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding fresh instances of five mappers from other packages;
    // layouts and BR ids they own are resolved there, not here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.service.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps each BR id to its variable name for convertBrIdToString; capacity 4 equals the entries
     * below, and id 0 is the "_all" entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "msgDialog");
      sKeys.put(3, "topPicDialog");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the exact tag string each getDataBinder case
     * compares with, so a tag changed here must change in the matching case too.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/story_activity_home_0", com.jaltetro.huiben.story.R.layout.story_activity_home);
      sKeys.put("layout/story_activity_play_0", com.jaltetro.huiben.story.R.layout.story_activity_play);
      sKeys.put("layout/story_activity_portrait_album_0", com.jaltetro.huiben.story.R.layout.story_activity_portrait_album);
      sKeys.put("layout/story_dialog_login_0", com.jaltetro.huiben.story.R.layout.story_dialog_login);
      sKeys.put("layout/story_dialog_play_list_0", com.jaltetro.huiben.story.R.layout.story_dialog_play_list);
      sKeys.put("layout/story_dialog_play_list_item_0", com.jaltetro.huiben.story.R.layout.story_dialog_play_list_item);
      sKeys.put("layout/story_dialog_play_list_item_portrait_0", com.jaltetro.huiben.story.R.layout.story_dialog_play_list_item_portrait);
      sKeys.put("layout/story_dialog_play_list_portrait_0", com.jaltetro.huiben.story.R.layout.story_dialog_play_list_portrait);
      sKeys.put("layout/story_dialog_time_setting_0", com.jaltetro.huiben.story.R.layout.story_dialog_time_setting);
      sKeys.put("layout/story_dialog_time_setting_portrait_0", com.jaltetro.huiben.story.R.layout.story_dialog_time_setting_portrait);
      sKeys.put("layout/story_fragment_play_0", com.jaltetro.huiben.story.R.layout.story_fragment_play);
      sKeys.put("layout/story_fragment_play_content_0", com.jaltetro.huiben.story.R.layout.story_fragment_play_content);
      sKeys.put("layout/story_fragment_play_portrait_album_0", com.jaltetro.huiben.story.R.layout.story_fragment_play_portrait_album);
      sKeys.put("layout/story_home_float_view_0", com.jaltetro.huiben.story.R.layout.story_home_float_view);
    }
  }
}
