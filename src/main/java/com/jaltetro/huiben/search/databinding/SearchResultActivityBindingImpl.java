/*
 * Builds a SearchResultActivityBinding from an inflated result screen: mapBindings fills an
 * eleven-slot array, and the private constructor casts the slots into the base fields, wrapping
 * slot 2 in its own nested binding. The root and content layout then have their tags cleared.
 * There are no layout variables, so rebinding only sets, clears and reads a dirty flag under a
 * lock on this binding.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchResultActivityBindingImpl extends SearchResultActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED;
    static {
        INCLUDED = null;
    }
    @Nullable
    private static final android.util.SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new android.util.SparseIntArray();
        // Slot numbers set here are the indexes the constructor casts from; for example
        // search_icon fills slot 3, which becomes emptyIcon, and first_list fills slot 9, which
        // becomes resultList.
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.no_result_tips, 2);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.search_icon, 3);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.back_button, 4);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.search_view, 5);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.back_image, 6);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.title_text, 7);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.divider, 8);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.first_list, 9);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.share_image, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchResultActivityBindingImpl(@Nullable  androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 for the root and 1 to 10 for the other bound views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 11, INCLUDED, VIEW_ID_MAP));
    }
    private SearchResultActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Arguments follow the base constructor's order; slot 2 is not cast but wrapped by
        // SearchNoResultTipsBinding.bind, which throws if tip_icon or tip_text is missing beneath
        // it.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , bindings[2] != null ? com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding.bind((android.view.View) bindings[2]) : null
            , (com.jaltetro.huiben.search.FilterSearchView) bindings[5]
            , (com.jaltetro.lib.widgets.text.VerticalTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // contentLayout, from slot 1, has its tag cleared the same way as the root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields and tags are set, so the first rebind it requests sees a finished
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
        // With no expressions to evaluate, clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
