/*
 * Builds a SearchFilterActivityBinding from an inflated filter screen: mapBindings collects the
 * root and the nine views named in VIEW_ID_MAP into a ten-slot array, and the private constructor
 * casts each slot to its field type. The layout declares no variables or observed fields, so the
 * only state is the dirty flag. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under a lock on this binding.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchFilterActivityBindingImpl extends SearchFilterActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED;
    static {
        INCLUDED = null;
    }
    @Nullable
    private static final android.util.SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new android.util.SparseIntArray();
        // Each id gets a fixed slot number; the bindings[n] casts in the constructor depend on
        // these numbers, so a change here must be mirrored there.
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.left_image, 1);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.back_button, 2);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.filter_search_view, 3);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.filter_label_view, 4);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.second_list, 5);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.frame_layout, 6);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.first_list, 7);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.right_image, 8);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.svga_image, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchFilterActivityBindingImpl(@Nullable  androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root ConstraintLayout plus the nine mapped views at 1 to 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 10, INCLUDED, VIEW_ID_MAP));
    }
    private SearchFilterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Slots are read in the base constructor's parameter order, not slot order; for example
        // frameLayout comes from slot 6, filled by frame_layout, and searchView from slot 3,
        // filled by filter_search_view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.jaltetro.huiben.widget.filter.FilterLabelView) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.jaltetro.huiben.search.FilterSearchView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first rebind it requests finds a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
