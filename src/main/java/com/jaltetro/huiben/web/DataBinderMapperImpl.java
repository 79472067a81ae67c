/*
 * Maps the one web-view screen layout to its binding class for the data binding runtime.
 * getDataBinder first turns a layout resource id into a local code through layoutCodes, then
 * checks the root view's tag string before building the binding. getLayoutId runs the reverse
 * lookup from tag string to resource id, and convertBrIdToString names binding variable ids.
 * collectDependencies lists the mappers of the modules this one builds on, so the runtime can
 * resolve their layouts as well.
 */
package com.jaltetro.huiben.web;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.web.databinding.WebActivityCommonWebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a local code. SparseIntArray.get returns 0 for a missing key, so
   * codes start at 1 and 0 means the layout is not one of this module's.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    layoutCodes.put(WebLayoutIds.webActivityCommonWebview, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.service.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // A code of 0 means another module's mapper owns the id, so null is returned and the runtime
    // can try the next mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the _0 suffix. A root whose tag differs reaches
          // the exception below instead of building a binding.
          if ("layout/web_activity_common_webview_0".equals(tag)) {
            return new WebActivityCommonWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for web_activity_common_webview is invalid. Received: " + tag);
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
    // Only the first view's tag is checked. After that check every path returns null, because no
    // case here builds a binding from several roots.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // An unknown tag gives 0, the same not-found value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in names yields null. Id 0 maps to _all.
    String tmpVal = BrIdLookup.names.get(localId);
    return tmpVal;
  }

  private static class BrIdLookup {
    static final SparseArray<String> names = new SparseArray<String>(4);
    static {
      names.put(1, "dialog");
      names.put(2, "msgDialog");
      names.put(3, "topPicDialog");
      names.put(0, "_all");
    }
  }

  /**
   * The map sits in a holder class, so it is only filled when getLayoutId first touches it.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);
    static {
      layoutIds.put("layout/web_activity_common_webview_0", com.jaltetro.huiben.web.WebLayoutIds.webActivityCommonWebview);
    }
  }
}
