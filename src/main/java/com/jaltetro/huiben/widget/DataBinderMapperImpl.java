/*
 * Maps four widget layouts to their binding classes for the data binding runtime: a follow-enter
 * dialog, an image-only dialog and two finger-guide pop-ups. A layout resource id is first turned
 * into a local code from 1 to 4 through layoutCodes. The root view's tag must then equal that
 * layout's tag string, which picks the binding class to build. getLayoutId runs the reverse lookup
 * from tag to resource id, convertBrIdToString names variable ids, and collectDependencies lists
 * the mappers of the modules this one builds on.
 */
package com.jaltetro.huiben.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.databinding.WidgetDialogFollowEnterBindingImpl;
import com.jaltetro.huiben.widget.databinding.WidgetDialogOnlyImgBindingImpl;
import com.jaltetro.huiben.widget.databinding.WidgetPopFingerGuidBindingImpl;
import com.jaltetro.huiben.widget.databinding.WidgetPopFingerGuidPagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1 because SparseIntArray.get yields 0 for a missing key, and 0 must mean the
   * layout is not one of this module's.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(4);

  static {
    layoutCodes.put(WidgetLayoutIds.widgetDialogFollowEnter, 1);
    layoutCodes.put(WidgetLayoutIds.widgetDialogOnlyImg, 2);
    layoutCodes.put(WidgetLayoutIds.widgetPopFingerGuid, 3);
    layoutCodes.put(WidgetLayoutIds.widgetPopFingerGuidPag, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // An unknown id falls through to null, so the runtime can ask another mapper. A known id whose
    // root has no tag throws instead.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag with the _0 suffix. For example, code 2 arriving with
      // the follow-enter dialog's tag reaches the IllegalArgumentException rather than building
      // the wrong binding.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/widget_dialog_follow_enter_0".equals(tag)) {
            return new WidgetDialogFollowEnterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_dialog_follow_enter is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/widget_dialog_only_img_0".equals(tag)) {
            return new WidgetDialogOnlyImgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_dialog_only_img is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/widget_pop_finger_guid_0".equals(tag)) {
            return new WidgetPopFingerGuidBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_pop_finger_guid is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/widget_pop_finger_guid_pag_0".equals(tag)) {
            return new WidgetPopFingerGuidPagBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_pop_finger_guid_pag is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only the first view's tag is checked. No layout here builds a binding from several roots, so
    // every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.names.get(localId);
    return tmpVal;
  }

  private static class BrIdLookup {
    /**
     * Variable id 0 is the catch-all _all. Any id not listed yields null.
     */
    static final SparseArray<String> names = new SparseArray<String>(4);
    static {
      names.put(1, "dialog");
      names.put(2, "msgDialog");
      names.put(3, "topPicDialog");
      names.put(0, "_all");
    }
  }

  private static class LayoutIdLookup {
    /**
     * This is the inverse of the switch in getDataBinder, so its keys must stay in step with the
     * tag strings compared there.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);
    static {
      layoutIds.put("layout/widget_dialog_follow_enter_0", com.jaltetro.huiben.widget.WidgetLayoutIds.widgetDialogFollowEnter);
      layoutIds.put("layout/widget_dialog_only_img_0", com.jaltetro.huiben.widget.WidgetLayoutIds.widgetDialogOnlyImg);
      layoutIds.put("layout/widget_pop_finger_guid_0", com.jaltetro.huiben.widget.WidgetLayoutIds.widgetPopFingerGuid);
      layoutIds.put("layout/widget_pop_finger_guid_pag_0", com.jaltetro.huiben.widget.WidgetLayoutIds.widgetPopFingerGuidPag);
    }
  }
}
