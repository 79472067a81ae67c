/*
 * Resolves view bindings for this module's nine data-binding layouts. getDataBinder turns a layout
 * resource id into a local index from 1 to 9 through layoutIds, then checks the root view's tag
 * against that layout's expected tag before building the matching generated binding class.
 * getLayoutId performs the reverse lookup from tag to resource id, and convertBrIdToString names
 * binding variable ids. collectDependencies lists six other mappers, and layouts not listed here
 * are left to those mappers.
 */
package com.jaltetro.huiben.ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.databinding.AdActivityAgeDivisionFinishBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionRecommendBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdActivityWelfareBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdDialogAgeDivisionBackupBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdDialogCommonBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdDialogTatsuyaBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionLoadingBindingImpl;
import com.jaltetro.huiben.ad.databinding.AdPopBackupAgeSpinnerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to local indexes; SparseIntArray.get returns 0 for ids that were
     * never put here, and the lookups below treat 0 as unknown.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.ad_activity_age_division_finish, 1);
        layoutIds.put(R.layout.ad_activity_new_age_division, 2);
        layoutIds.put(R.layout.ad_activity_new_age_division_recommend, 3);
        layoutIds.put(R.layout.ad_activity_welfare, 4);
        layoutIds.put(R.layout.ad_dialog_age_division_backup, 5);
        layoutIds.put(R.layout.ad_dialog_common, 6);
        layoutIds.put(R.layout.ad_dialog_tatsuya, 7);
        layoutIds.put(R.layout.ad_fragment_age_division_loading, 8);
        layoutIds.put(R.layout.ad_pop_backup_age_spinner, 9);
    }

    private static class LayoutIds {
        /**
         * Maps a root tag string to its layout resource id for getLayoutId; the _0 suffix is part
         * of each key, so a tag must match exactly.
         */
        static final HashMap<String, Integer> layoutTags = new HashMap<>(9);

        static {
            layoutTags.put("layout/ad_activity_age_division_finish_0", R.layout.ad_activity_age_division_finish);
            layoutTags.put("layout/ad_activity_new_age_division_0", R.layout.ad_activity_new_age_division);
            layoutTags.put("layout/ad_activity_new_age_division_recommend_0", R.layout.ad_activity_new_age_division_recommend);
            layoutTags.put("layout/ad_activity_welfare_0", R.layout.ad_activity_welfare);
            layoutTags.put("layout/ad_dialog_age_division_backup_0", R.layout.ad_dialog_age_division_backup);
            layoutTags.put("layout/ad_dialog_common_0", R.layout.ad_dialog_common);
            layoutTags.put("layout/ad_dialog_tatsuya_0", R.layout.ad_dialog_tatsuya);
            layoutTags.put("layout/ad_fragment_age_division_loading_0", R.layout.ad_fragment_age_division_loading);
            layoutTags.put("layout/ad_pop_backup_age_spinner_0", R.layout.ad_pop_backup_age_spinner);
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.jaltetro.huiben.base.DataBinderMapperImpl());
        result.add(new com.jaltetro.huiben.service.DataBinderMapperImpl());
        result.add(new com.jaltetro.huiben.web.DataBinderMapperImpl());
        result.add(new com.jaltetro.huiben.widget.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = null;
        int localizedLayoutId = layoutIds.get(layoutId);
        // Short-circuit: for an unknown layout (index 0) the tag is never read and the switch
        // falls to default, returning null; for a known layout, a missing tag throws below.
        if (localizedLayoutId <= 0 || (tag = view.getTag()) != null) {
            // Example: ad_dialog_common maps to 6, and a root tagged layout/ad_dialog_common_0
            // yields AdDialogCommonBindingImpl; any other tag, such as another layout's, throws
            // IllegalArgumentException naming the received tag.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/ad_activity_age_division_finish_0".equals(tag)) {
                        return new AdActivityAgeDivisionFinishBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_activity_age_division_finish is invalid. Received: " + tag);
                case 2:
                    if ("layout/ad_activity_new_age_division_0".equals(tag)) {
                        return new AdActivityNewAgeDivisionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_activity_new_age_division is invalid. Received: " + tag);
                case 3:
                    if ("layout/ad_activity_new_age_division_recommend_0".equals(tag)) {
                        return new AdActivityNewAgeDivisionRecommendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_activity_new_age_division_recommend is invalid. Received: " + tag);
                case 4:
                    if ("layout/ad_activity_welfare_0".equals(tag)) {
                        return new AdActivityWelfareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_activity_welfare is invalid. Received: " + tag);
                case 5:
                    if ("layout/ad_dialog_age_division_backup_0".equals(tag)) {
                        return new AdDialogAgeDivisionBackupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_dialog_age_division_backup is invalid. Received: " + tag);
                case 6:
                    if ("layout/ad_dialog_common_0".equals(tag)) {
                        return new AdDialogCommonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_dialog_common is invalid. Received: " + tag);
                case 7:
                    if ("layout/ad_dialog_tatsuya_0".equals(tag)) {
                        return new AdDialogTatsuyaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_dialog_tatsuya is invalid. Received: " + tag);
                case 8:
                    if ("layout/ad_fragment_age_division_loading_0".equals(tag)) {
                        return new AdFragmentAgeDivisionLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_fragment_age_division_loading is invalid. Received: " + tag);
                case 9:
                    if ("layout/ad_pop_backup_age_spinner_0".equals(tag)) {
                        return new AdPopBackupAgeSpinnerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_pop_backup_age_spinner is invalid. Received: " + tag);
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding: it returns null for a null or empty array, an unknown layout or
        // a tagged first view, and throws only when a known layout's first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unrecognised tag gives 0, the same value layoutIds uses for unknown layouts.
        if (tag == null || (tmpVal = LayoutIds.layoutTags.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0 to 3.
        return BrIds.brNames.get(localId);
    }

    private static class BrIds {
        /**
         * Binding variable ids 0 to 3 with their names, where 0 is _all.
         */
        static final SparseArray<String> brNames = new SparseArray<>(4);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "dialog");
            brNames.put(2, "msgDialog");
            brNames.put(3, "topPicDialog");
        }
    }
}
