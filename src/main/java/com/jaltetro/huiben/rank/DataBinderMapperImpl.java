/*
 * Maps this module's two data-binding layouts to their generated binding classes. layoutIdToCode
 * turns a layout resource id into local code 1 or 2, and getDataBinder checks the root view's tag
 * before building the matching binding. getLayoutId maps a tag back to a layout id, and
 * convertBrIdToString maps binding variable ids to names. collectDependencies returns the mappers
 * of the other modules so that data binding can look up their layouts as well.
 */
package com.jaltetro.huiben.rank;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.rank.databinding.RankActivityListBindingImpl;
import com.jaltetro.huiben.rank.databinding.RankWidgetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so code 0 means the layout does not belong to
   * this module.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(2);

  /**
   * Binding variable names indexed by id; the nested holder class fills the table the first time
   * it is used.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "dialog");
      brIdNames.put(2, "msgDialog");
      brIdNames.put(3, "topPicDialog");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(2);
    static {
      layoutNameToId.put("layout/rank_activity_list_0", RankLayoutIds.activityListLayoutId);
      layoutNameToId.put("layout/rank_widget_0", RankLayoutIds.widgetLayoutId);
    }
  }

  static {
    layoutIdToCode.put(RankLayoutIds.activityListLayoutId, 1);
    layoutIdToCode.put(RankLayoutIds.widgetLayoutId, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, widgetLayoutId maps to code 2 and needs the tag "layout/rank_widget_0". An
    // unknown id maps to 0 and the method returns null.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected name, so this
      // is an error and not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if("layout/rank_activity_list_0".equals(tag)) {
            return new RankActivityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_activity_list is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/rank_widget_0".equals(tag)) {
            return new RankWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_widget is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This variant never builds a binding. For a known layout it only insists that the first view
    // has a tag, and in every other case it returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 return null.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }
}
