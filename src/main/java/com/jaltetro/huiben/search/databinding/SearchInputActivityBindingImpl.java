/*
 * Builds a SearchInputActivityBinding from an inflated input screen: mapBindings fills a six-slot
 * array from the root and the five ids in VIEW_ID_MAP, and the private constructor casts the slots
 * into the base fields. With no layout variables, rebinding only touches the dirty flag, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads under a lock on this
 * binding.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchInputActivityBindingImpl extends SearchInputActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED;
    static {
        INCLUDED = null;
    }
    @Nullable
    private static final android.util.SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new android.util.SparseIntArray();
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.search_icon, 1);
        // Slot 2 comes from back_button and becomes clearButton; slot 1 comes from search_icon and
        // becomes searchIcon, as the constructor's casts show.
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.back_button, 2);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.search_view, 3);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.cancel_view, 4);
        VIEW_ID_MAP.put(com.jaltetro.huiben.search.SearchViewIds.history_table, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchInputActivityBindingImpl(@Nullable  androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root at slot 0 plus the five mapped views in slots 1 to 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding
                .mapBindings(bindingComponent, root, 6, INCLUDED, VIEW_ID_MAP));
    }
    private SearchInputActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (com.jaltetro.huiben.widget.SearchHistoryTableView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.jaltetro.huiben.search.FilterSearchView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind it requests sees the finished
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
            // Nothing to evaluate here, so a rebind just clears the flag until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
