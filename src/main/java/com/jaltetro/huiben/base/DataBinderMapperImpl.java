/*
 * Resolves data-binding classes for five base dialog and loading layouts. Each layout resource id
 * maps to a local code from 1 to 5; getDataBinder checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. Layouts outside these five yield null.
 * collectDependencies supplies two further mappers that cover other modules' layouts. getLayoutId
 * and convertBrIdToString are reverse lookups through two private static tables.
 */
package com.jaltetro.huiben.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.databinding.BaseDialogFollowQrBindingImpl;
import com.jaltetro.huiben.base.databinding.BaseDialogMessageBindingImpl;
import com.jaltetro.huiben.base.databinding.BaseDialogTopPicBindingImpl;
import com.jaltetro.huiben.base.databinding.BaseSimpleDialogMessageBindingImpl;
import com.jaltetro.huiben.base.databinding.BaseViewLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id; SparseIntArray.get returns 0 for absent keys, which is why 0 is
   * never used as a code.
   */
  private static final SparseIntArray layoutCodeMap = new SparseIntArray(5);

  static {
    layoutCodeMap.put(LayoutIds.baseDialogFollowQr, 1);
    layoutCodeMap.put(LayoutIds.baseDialogMessage, 2);
    layoutCodeMap.put(LayoutIds.baseDialogTopPic, 3);
    layoutCodeMap.put(LayoutIds.baseSimpleDialogMessage, 4);
    layoutCodeMap.put(LayoutIds.baseViewLoading, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers for the data-binding base adapters and for the com.chad.library module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the base_dialog_message id gives code 2; the view's tag must then equal
    // "layout/base_dialog_message_0" for BaseDialogMessageBindingImpl to be built.
    int localizedLayoutId = layoutCodeMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root cannot be matched, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/base_dialog_follow_qr_0".equals(tag)) {
            return new BaseDialogFollowQrBindingImpl(component, view);
          }
          // A tag that names another layout or variant for a known id is an error, not a
          // fall-through to null.
          throw new IllegalArgumentException("The tag for base_dialog_follow_qr is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/base_dialog_message_0".equals(tag)) {
            return new BaseDialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_message is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/base_dialog_top_pic_0".equals(tag)) {
            return new BaseDialogTopPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_top_pic is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/base_simple_dialog_message_0".equals(tag)) {
            return new BaseSimpleDialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_simple_dialog_message is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/base_view_loading_0".equals(tag)) {
            return new BaseViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_view_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the five, i.e. the code looked up was 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodeMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout, a null tag throws, while a
      // non-null tag still falls through to null, since this mapper builds no binding from a view
      // array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Looks the tag up in LayoutIdLookup, the inverse of the tag checks in getDataBinder; for
    // example, "layout/base_view_loading_0" gives the base_view_loading layout id.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in the table, so unknown ids give null.
    String tmpVal = BrNameLookup.brNames.get(localId);
    return tmpVal;
  }

  private static class BrNameLookup {
    /**
     * Maps data-binding variable ids to their names; id 0 is the "_all" entry, and the variable
     * names are held at ids 1 and 2.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "msgDialog");
      brNames.put(2, "topPicDialog");
    }
  }

  private static class LayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, each paired with its
     * layout resource id.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);

    static {
      layoutIds.put("layout/base_dialog_follow_qr_0", LayoutIds.baseDialogFollowQr);
      layoutIds.put("layout/base_dialog_message_0", LayoutIds.baseDialogMessage);
      layoutIds.put("layout/base_dialog_top_pic_0", LayoutIds.baseDialogTopPic);
      layoutIds.put("layout/base_simple_dialog_message_0", LayoutIds.baseSimpleDialogMessage);
      layoutIds.put("layout/base_view_loading_0", LayoutIds.baseViewLoading);
    }
  }
}
