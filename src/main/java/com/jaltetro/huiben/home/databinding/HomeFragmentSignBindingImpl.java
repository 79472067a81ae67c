/*
 * Binds the sign layout. Eight view IDs are mapped to slots 1 to 8, and mapBindings fills a
 * nine-slot array from the inflated tree. The private constructor casts each slot into the
 * superclass's parameter order and keeps slot 0 as the root ConstraintLayout. Without variables or
 * observed fields, the binding's only state is dirtyFlags, which invalidateAll sets and
 * executeBindings clears.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class HomeFragmentSignBindingImpl extends HomeFragmentSignBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // ViewIds.imageTwo takes slot 1 and imageOne takes slot 2, so the constructor reads these
        // two in reverse.
        viewIds.put(ViewIds.imageTwo, 1);
        viewIds.put(ViewIds.imageOne, 2);
        viewIds.put(ViewIds.signImageThree, 3);
        viewIds.put(ViewIds.signImageFour, 4);
        viewIds.put(ViewIds.signStrokeText, 5);
        viewIds.put(ViewIds.signFlow, 6);
        viewIds.put(ViewIds.signSvgaImage, 7);
        viewIds.put(ViewIds.signButton, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // nonzero while a rebind is pending
    private long dirtyFlags = -1L;

    public HomeFragmentSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the root slot plus the eight mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }
    private HomeFragmentSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in this order: button 8, flow 6, imageOne 2, imageTwo 1, SVGA 7, images 3
        // and 4, stroke text 5. A cast that does not match the slot's view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.jaltetro.huiben.widget.StrokeTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // dirtyFlags starts at -1 and becomes 1 in the constructor, so this returns true from
            // construction until executeBindings first runs.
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
