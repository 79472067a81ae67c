/*
 * Resolves the search module's layouts to their binding classes for the data binding runtime.
 * getDataBinder first translates a layout id into a small local index through sparseIntArray. It
 * then compares the root view's tag with the expected tag string before constructing the matching
 * binding. Unknown layouts yield null, leaving them to the mappers returned by
 * collectDependencies. getLayoutId and convertBrIdToString do the reverse lookups, from tag string
 * and from variable id.
 */
package com.jaltetro.huiben.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.search.databinding.SearchDialogAutoContentsBindingImpl;
import com.jaltetro.huiben.search.databinding.SearchFilterActivityBindingImpl;
import com.jaltetro.huiben.search.databinding.SearchInputActivityBindingImpl;
import com.jaltetro.huiben.search.databinding.SearchItemDialogAutoContentsBindingImpl;
import com.jaltetro.huiben.search.databinding.SearchResultActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for absent keys, so local indices start at 1 and 0 means the
   * layout is not handled here.
   */
  private static final SparseIntArray sparseIntArray = new SparseIntArray(5);

  static {
    sparseIntArray.put(SearchLayoutIds.search_dialog_auto_contents, 1);

    sparseIntArray.put(SearchLayoutIds.search_filter_activity, 2);

    sparseIntArray.put(SearchLayoutIds.search_input_activity, 3);

    sparseIntArray.put(SearchLayoutIds.search_item_dialog_auto_contents, 4);

    sparseIntArray.put(SearchLayoutIds.search_result_activity, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns four other mappers so their layouts resolve as well; the capacity matches that
    // count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. the id of search_filter_activity gives 2, which selects the second case below.
    int localizedLayoutId = sparseIntArray.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this fails fast
      // instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the _0 tag is accepted; any other tag for a known layout id throws rather than
          // returning a mismatched binding.
          if("layout/search_dialog_auto_contents_0".equals(tag)) {
            return new SearchDialogAutoContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_dialog_auto_contents is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/search_filter_activity_0".equals(tag)) {
            return new SearchFilterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_filter_activity is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/search_input_activity_0".equals(tag)) {
            return new SearchInputActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_input_activity is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/search_item_dialog_auto_contents_0".equals(tag)) {
            return new SearchItemDialogAutoContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_item_dialog_auto_contents is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/search_result_activity_0".equals(tag)) {
            return new SearchResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_activity is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for any layout id missing from sparseIntArray.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Path for layouts whose root is several views. No layout here is handled that way, so after
    // checking the first view's tag it returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseIntArray.get(layoutId);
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
    // Null and unknown tags both give 0, the same value sparseIntArray uses for absent keys.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in the table give null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is the _all entry; ids 1–3 name bindable variables.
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
     * Inverse of the tag checks in getDataBinder: each key must equal the tag string tested there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/search_dialog_auto_contents_0", SearchLayoutIds.search_dialog_auto_contents);

      sKeys.put("layout/search_filter_activity_0", SearchLayoutIds.search_filter_activity);

      sKeys.put("layout/search_input_activity_0", SearchLayoutIds.search_input_activity);

      sKeys.put("layout/search_item_dialog_auto_contents_0", SearchLayoutIds.search_item_dialog_auto_contents);

      sKeys.put("layout/search_result_activity_0", SearchLayoutIds.search_result_activity);
    }
  }
}
