/*
 * Maps this module's data-binding layouts to their generated binding classes, in both directions.
 * A layout resource id is turned into a local number from 1 to 13 through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which checks the root view's tag
 * string before building the matching BindingImpl. getLayoutId goes the other way, from tag string
 * to layout id, and convertBrIdToString turns binding variable ids into names. collectDependencies
 * returns the mappers of the libraries and modules this one builds on, which can resolve layouts
 * this class does not know. All tables are static, are filled in static initializers and are never
 * changed afterwards.
 */
package com.jaltetro.huiben.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.databinding.ServiceBlacklistItemBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceBlacklistReasonBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceControlActionListBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceControlDialogReadModeBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceDialogBlackListBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceDialogEllaErrorBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceDialogNotSupportBookBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceDialogReadTimeBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceDialogShareBindingImpl;
import com.jaltetro.huiben.service.databinding.ServiceLayoutControllerBindingImpl;
import com.jaltetro.huiben.service.databinding.ServicePopBookLoadingBindingImpl;
import com.jaltetro.huiben.service.databinding.ServicePopControlHintBindingImpl;
import com.jaltetro.huiben.service.databinding.ServicePopTryReadEndBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_SERVICEBLACKLISTITEM = 1;

  private static final int LAYOUT_SERVICEBLACKLISTREASON = 2;

  private static final int LAYOUT_SERVICECONTROLACTIONLIST = 3;

  private static final int LAYOUT_SERVICECONTROLDIALOGREADMODE = 4;

  private static final int LAYOUT_SERVICEDIALOGBLACKLIST = 5;

  private static final int LAYOUT_SERVICEDIALOGELLAERROR = 6;

  private static final int LAYOUT_SERVICEDIALOGNOTSUPPORTBOOK = 7;

  private static final int LAYOUT_SERVICEDIALOGREADTIME = 8;

  private static final int LAYOUT_SERVICEDIALOGSHARE = 9;

  private static final int LAYOUT_SERVICELAYOUTCONTROLLER = 10;

  private static final int LAYOUT_SERVICEPOPBOOKLOADING = 11;

  private static final int LAYOUT_SERVICEPOPCONTROLHINT = 12;

  private static final int LAYOUT_SERVICEPOPTRYREADEND = 13;

  /**
   * Keyed by ServiceLayouts resource id, with the local number as value; the capacity of 13
   * matches the entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Adding a layout needs four matching edits: a new constant, an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.blacklistItem, LAYOUT_SERVICEBLACKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.blacklistReason, LAYOUT_SERVICEBLACKLISTREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.controlActionList, LAYOUT_SERVICECONTROLACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.controlDialogReadMode, LAYOUT_SERVICECONTROLDIALOGREADMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.dialogBlackList, LAYOUT_SERVICEDIALOGBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.dialogEllaError, LAYOUT_SERVICEDIALOGELLAERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.dialogNotSupportBook, LAYOUT_SERVICEDIALOGNOTSUPPORTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.dialogReadTime, LAYOUT_SERVICEDIALOGREADTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.dialogShare, LAYOUT_SERVICEDIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.layoutController, LAYOUT_SERVICELAYOUTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.popBookLoading, LAYOUT_SERVICEPOPBOOKLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.popControlHint, LAYOUT_SERVICEPOPCONTROLHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ServiceLayouts.popTryReadEnd, LAYOUT_SERVICEPOPTRYREADEND);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below; each call builds new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 3 are present, so any other id yields null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: ServiceLayouts.dialogShare maps to 9 and selects the LAYOUT_SERVICEDIALOGSHARE case
    // below, while an unknown id maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error and throws; returning null is
      // reserved for layouts outside this table.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICEBLACKLISTITEM: {
          // The tag must match the exact string also stored in InnerLayoutIdLookup; any other tag
          // throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/service_blacklist_item_0".equals(tag)) {
            return new ServiceBlacklistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_blacklist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEBLACKLISTREASON: {
          if ("layout/service_blacklist_reason_0".equals(tag)) {
            return new ServiceBlacklistReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_blacklist_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICECONTROLACTIONLIST: {
          if ("layout/service_control_action_list_0".equals(tag)) {
            // This binding's constructor takes an array of roots, so the single view is wrapped in
            // a one-element array.
            return new ServiceControlActionListBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for service_control_action_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICECONTROLDIALOGREADMODE: {
          if ("layout/service_control_dialog_read_mode_0".equals(tag)) {
            return new ServiceControlDialogReadModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_control_dialog_read_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEDIALOGBLACKLIST: {
          if ("layout/service_dialog_black_list_0".equals(tag)) {
            return new ServiceDialogBlackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_dialog_black_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEDIALOGELLAERROR: {
          if ("layout/service_dialog_ella_error_0".equals(tag)) {
            return new ServiceDialogEllaErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_dialog_ella_error is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEDIALOGNOTSUPPORTBOOK: {
          if ("layout/service_dialog_not_support_book_0".equals(tag)) {
            return new ServiceDialogNotSupportBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_dialog_not_support_book is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEDIALOGREADTIME: {
          if ("layout/service_dialog_read_time_0".equals(tag)) {
            return new ServiceDialogReadTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_dialog_read_time is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEDIALOGSHARE: {
          if ("layout/service_dialog_share_0".equals(tag)) {
            return new ServiceDialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICELAYOUTCONTROLLER: {
          if ("layout/service_layout_controller_0".equals(tag)) {
            return new ServiceLayoutControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_layout_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEPOPBOOKLOADING: {
          if ("layout/service_pop_book_loading_0".equals(tag)) {
            return new ServicePopBookLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_pop_book_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEPOPCONTROLHINT: {
          if ("layout/service_pop_control_hint_0".equals(tag)) {
            return new ServicePopControlHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_pop_control_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEPOPTRYREADEND: {
          if ("layout/service_pop_try_read_end_0".equals(tag)) {
            return new ServicePopTryReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_pop_try_read_end is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; the null check on the boxed value below keeps the
    // unboxing from throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant: only the control action list layout is handled here, so other known layout
   * ids fall out of the switch and return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first because the tag is read from views[0], which would throw on a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICECONTROLACTIONLIST: {
          if ("layout/service_control_action_list_0".equals(tag)) {
            return new ServiceControlActionListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for service_control_action_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A nested holder class, so the JVM builds this map only when getLayoutId first touches sKeys.
   * Each key is the exact tag string that getDataBinder checks for the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/service_blacklist_item_0", ServiceLayouts.blacklistItem);
      sKeys.put("layout/service_blacklist_reason_0", ServiceLayouts.blacklistReason);
      sKeys.put("layout/service_control_action_list_0", ServiceLayouts.controlActionList);
      sKeys.put("layout/service_control_dialog_read_mode_0", ServiceLayouts.controlDialogReadMode);
      sKeys.put("layout/service_dialog_black_list_0", ServiceLayouts.dialogBlackList);
      sKeys.put("layout/service_dialog_ella_error_0", ServiceLayouts.dialogEllaError);
      sKeys.put("layout/service_dialog_not_support_book_0", ServiceLayouts.dialogNotSupportBook);
      sKeys.put("layout/service_dialog_read_time_0", ServiceLayouts.dialogReadTime);
      sKeys.put("layout/service_dialog_share_0", ServiceLayouts.dialogShare);
      sKeys.put("layout/service_layout_controller_0", ServiceLayouts.layoutController);
      sKeys.put("layout/service_pop_book_loading_0", ServiceLayouts.popBookLoading);
      sKeys.put("layout/service_pop_control_hint_0", ServiceLayouts.popControlHint);
      sKeys.put("layout/service_pop_try_read_end_0", ServiceLayouts.popTryReadEnd);
    }
  }

  /**
   * Names for binding variable ids 0 to 3, looked up by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "msgDialog");
      sKeys.put(3, "topPicDialog");
    }
  }
}
