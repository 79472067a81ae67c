/*
 * Maps the home module's layout resource ids to their generated binding classes and lists the
 * other mappers it depends on. getDataBinder turns a layout id into a local case number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the expected "layout/<name>_0"
 * string before constructing the binding. getLayoutId goes the other way, from a tag string back
 * to a layout id via InnerLayoutIdLookup, and convertBrIdToString turns a bindable variable id
 * into its name. The two layout tables and the switch must stay in step when a layout is added or
 * removed.
 */
package com.jaltetro.huiben.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.databinding.HomeActivityAcAnswerPageBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityAcSignBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityAcSignPageBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityAlbumBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityBookGroupBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityBookReadEndBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityBookShelfBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityBookShelfMoreBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityCardDetailBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityContentBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeActivityReadRecordBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeDialogCardDetailBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeDialogGetCouponRewardBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeDialogReadCheckBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeFragmentAlbumBookReadEndBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeFragmentCollectCardEndBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBindingImpl;
import com.jaltetro.huiben.home.databinding.HomeFragmentSignBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopAgeChangedBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopAgeChangedGuideBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopBookselfGuideBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopCardGuideBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopStoryLulledSleepBindingImpl;
import com.jaltetro.huiben.home.databinding.HomePopWindowAlbumDescBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.HomeLayouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids; values are the local case numbers 1 to 25 used by the switch in
   * getDataBinder. A missing key reads as the SparseIntArray default of 0, which getDataBinder
   * treats as a layout outside this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // The case numbers follow the alphabetical order of the layout names. A new layout needs an
    // entry here, a matching case in getDataBinder and a tag entry in InnerLayoutIdLookup, or the
    // tag and id lookups disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_ac_answer_page, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_ac_sign, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_ac_sign_page, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_album, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_book_group, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_book_read_end, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_book_shelf, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_book_shelf_more, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_card_detail, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_content, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_activity_read_record, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_dialog_card_detail, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_dialog_get_coupon_reward, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_dialog_read_check, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_fragment_album_book_read_end, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_fragment_book_read_end, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_fragment_collect_card_end, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_fragment_read_end, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_fragment_sign, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_age_changed, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_age_changed_guide, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_bookself_guide, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_card_guide, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_story_lulled_sleep, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(HomeLayouts.home_pop_window_album_desc, 25);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of the libraries and modules this one depends on, as a new list of new
    // instances on each call; the capacity of 6 matches the six entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.rank.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.web.DataBinderMapperImpl());
    result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of home_activity_album yields 4 and reaches case 4. An id from another
    // module yields 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required before any case runs. A view inflated from a layout without the data
      // binding tag therefore fails with a RuntimeException instead of getting a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name wrapped as "layout/<name>_0". Any other
      // tag throws IllegalArgumentException with the layout name and the tag actually received, so
      // a mismatch between a layout id and the view passed in is reported rather than bound
      // wrongly.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag that is not a String just fails the
          // match and reaches the throw below.
          if("layout/home_activity_ac_answer_page_0".equals(tag)) {
            return new HomeActivityAcAnswerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_answer_page is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/home_activity_ac_sign_0".equals(tag)) {
            return new HomeActivityAcSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_sign is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/home_activity_ac_sign_page_0".equals(tag)) {
            return new HomeActivityAcSignPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_sign_page is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/home_activity_album_0".equals(tag)) {
            return new HomeActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_album is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/home_activity_book_group_0".equals(tag)) {
            return new HomeActivityBookGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_group is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/home_activity_book_read_end_0".equals(tag)) {
            return new HomeActivityBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_read_end is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/home_activity_book_shelf_0".equals(tag)) {
            return new HomeActivityBookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_shelf is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/home_activity_book_shelf_more_0".equals(tag)) {
            return new HomeActivityBookShelfMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_shelf_more is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/home_activity_card_detail_0".equals(tag)) {
            return new HomeActivityCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_card_detail is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/home_activity_content_0".equals(tag)) {
            return new HomeActivityContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_content is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/home_activity_read_record_0".equals(tag)) {
            return new HomeActivityReadRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_read_record is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/home_dialog_card_detail_0".equals(tag)) {
            return new HomeDialogCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_card_detail is invalid. Received: " + tag);
        }
        case  13: {
          // Same pattern as every case: tag "layout/home_dialog_get_coupon_reward_0" builds
          // HomeDialogGetCouponRewardBindingImpl, and anything else throws.
          if("layout/home_dialog_get_coupon_reward_0".equals(tag)) {
            return new HomeDialogGetCouponRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_get_coupon_reward is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/home_dialog_read_check_0".equals(tag)) {
            return new HomeDialogReadCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_read_check is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/home_fragment_album_book_read_end_0".equals(tag)) {
            return new HomeFragmentAlbumBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_album_book_read_end is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/home_fragment_book_read_end_0".equals(tag)) {
            return new HomeFragmentBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_book_read_end is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/home_fragment_collect_card_end_0".equals(tag)) {
            return new HomeFragmentCollectCardEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_collect_card_end is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/home_fragment_read_end_0".equals(tag)) {
            return new HomeFragmentReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_read_end is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/home_fragment_sign_0".equals(tag)) {
            return new HomeFragmentSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_sign is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/home_pop_age_changed_0".equals(tag)) {
            return new HomePopAgeChangedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_age_changed is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/home_pop_age_changed_guide_0".equals(tag)) {
            return new HomePopAgeChangedGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_age_changed_guide is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/home_pop_bookself_guide_0".equals(tag)) {
            return new HomePopBookselfGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_bookself_guide is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/home_pop_card_guide_0".equals(tag)) {
            return new HomePopCardGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_card_guide is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/home_pop_story_lulled_sleep_0".equals(tag)) {
            return new HomePopStoryLulledSleepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_story_lulled_sleep is invalid. Received: " + tag);
        }
        case  25: {
          // Last case; its number 25 is the highest value stored in INTERNAL_LAYOUT_ID_LOOKUP, so
          // every non-zero lookup result has a case above.
          if("layout/home_pop_window_album_desc_0".equals(tag)) {
            return new HomePopWindowAlbumDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_window_album_desc is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the lookup, because every case either returns
    // a binding or throws; null means this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Overload for views with several roots: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag check runs only for this module's layouts; other ids go straight to the null return.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is tested. Even with a known layout and a non-null tag, this
      // overload has no cases and returns null for every layout in this module.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers test for 0 in both cases.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/home_fragment_sign_0" returns HomeLayouts.home_fragment_sign. A tag
    // without the "_0" suffix misses the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key cannot throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in the table returns null from SparseArray.get rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class, so the table is built only when convertBrIdToString first touches it;
   * the JVM runs class initialisation once and thread-safely.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 7 matches the seven ids 0 to 6 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is "_all". Ids 1 to 6 follow the alphabetical order of the variable names, so a
      // lookup of 5 returns "title".
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "homeAc");
      sKeys.put(3, "msgDialog");
      sKeys.put(4, "subTitle");
      sKeys.put(5, "title");
      sKeys.put(6, "topPicDialog");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder: each key is the exact tag a case
   * expects, and each value is the layout id that INTERNAL_LAYOUT_ID_LOOKUP is keyed on. A tag
   * thus maps to a layout id, and that id maps to the matching case number. Like InnerBrLookup, it
   * is filled lazily on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 25 matches the 25 layouts, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/home_activity_ac_answer_page_0", HomeLayouts.home_activity_ac_answer_page);
      sKeys.put("layout/home_activity_ac_sign_0", HomeLayouts.home_activity_ac_sign);
      sKeys.put("layout/home_activity_ac_sign_page_0", HomeLayouts.home_activity_ac_sign_page);
      sKeys.put("layout/home_activity_album_0", HomeLayouts.home_activity_album);
      sKeys.put("layout/home_activity_book_group_0", HomeLayouts.home_activity_book_group);
      sKeys.put("layout/home_activity_book_read_end_0", HomeLayouts.home_activity_book_read_end);
      sKeys.put("layout/home_activity_book_shelf_0", HomeLayouts.home_activity_book_shelf);
      sKeys.put("layout/home_activity_book_shelf_more_0", HomeLayouts.home_activity_book_shelf_more);
      sKeys.put("layout/home_activity_card_detail_0", HomeLayouts.home_activity_card_detail);
      sKeys.put("layout/home_activity_content_0", HomeLayouts.home_activity_content);
      sKeys.put("layout/home_activity_read_record_0", HomeLayouts.home_activity_read_record);
      sKeys.put("layout/home_dialog_card_detail_0", HomeLayouts.home_dialog_card_detail);
      sKeys.put("layout/home_dialog_get_coupon_reward_0", HomeLayouts.home_dialog_get_coupon_reward);
      sKeys.put("layout/home_dialog_read_check_0", HomeLayouts.home_dialog_read_check);
      sKeys.put("layout/home_fragment_album_book_read_end_0", HomeLayouts.home_fragment_album_book_read_end);
      sKeys.put("layout/home_fragment_book_read_end_0", HomeLayouts.home_fragment_book_read_end);
      sKeys.put("layout/home_fragment_collect_card_end_0", HomeLayouts.home_fragment_collect_card_end);
      sKeys.put("layout/home_fragment_read_end_0", HomeLayouts.home_fragment_read_end);
      sKeys.put("layout/home_fragment_sign_0", HomeLayouts.home_fragment_sign);
      sKeys.put("layout/home_pop_age_changed_0", HomeLayouts.home_pop_age_changed);
      sKeys.put("layout/home_pop_age_changed_guide_0", HomeLayouts.home_pop_age_changed_guide);
      sKeys.put("layout/home_pop_bookself_guide_0", HomeLayouts.home_pop_bookself_guide);
      sKeys.put("layout/home_pop_card_guide_0", HomeLayouts.home_pop_card_guide);
      sKeys.put("layout/home_pop_story_lulled_sleep_0", HomeLayouts.home_pop_story_lulled_sleep);
      // Each key must be spelled exactly as its case in getDataBinder checks it, because the
      // equality tests there and the hash lookup here use the same string.
      sKeys.put("layout/home_pop_window_album_desc_0", 	HomeLayouts.home_pop_window_album_desc);
    }
  }
}
