/*
 * Binds the album read-end layout. The static table assigns six view IDs to slots 1 to 6. The
 * public constructor has mapBindings fill a seven-slot array from the inflated tree. The private
 * constructor hands slots 1 to 6 to the superclass and keeps slot 0 as the root ConstraintLayout.
 * There are no variables or observed fields, so executeBindings only clears dirtyFlags.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class HomeFragmentAlbumBookReadEndBindingImpl extends HomeFragmentAlbumBookReadEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Slot numbers are indices into the array that mapBindings returns, and the constructor
        // reads views back by these numbers. Slot 0 is kept for the root, so IDs start at 1.
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.albumEndFirstRecycler, 1);
        viewIds.put(ViewIds.albumEndFirstImage, 2);
        viewIds.put(ViewIds.albumEndFirstVerticalText, 3);
        viewIds.put(ViewIds.albumEndSecondRecycler, 4);
        viewIds.put(ViewIds.albumEndSecondImage, 5);
        viewIds.put(ViewIds.albumEndSecondVerticalText, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // nonzero while a rebind is pending
    private long dirtyFlags = -1L;

    public HomeFragmentAlbumBookReadEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is one root slot plus the six mapped IDs; adding a view ID needs its own
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private HomeFragmentAlbumBookReadEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 comes first.
        // Each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.jaltetro.lib.widgets.text.VerticalTextView) bindings[6]
            , (com.jaltetro.lib.widgets.text.VerticalTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, leaving dirtyFlags at 1 and a rebind requested for
        // the finished binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
}
