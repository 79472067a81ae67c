/*
 * Binds the collect-card end layout. Eleven view IDs are mapped to slots 1 to 11, and mapBindings
 * fills a twelve-slot array from the inflated tree. The private constructor casts each slot and
 * hands it to the superclass, keeping slot 0 as the root ConstraintLayout. The binding has no
 * variables or observed fields, so after construction its only state is dirtyFlags, which
 * invalidateAll sets and executeBindings clears.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

import resources.ViewIds;

public class HomeFragmentCollectCardEndBindingImpl extends HomeFragmentCollectCardEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Slots are not in field order: the fourth image takes slot 1 and the title takes slot 8,
        // and the constructor below reads the views by these numbers.
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.collectCardImageFour, 1);
        viewIds.put(ViewIds.closeButton, 2);
        viewIds.put(ViewIds.collectCardSvgaTwo, 3);
        viewIds.put(ViewIds.collectCardSvgaThree, 4);
        viewIds.put(ViewIds.collectCardImageTwo, 5);
        viewIds.put(ViewIds.collectCardImageOne, 6);
        viewIds.put(ViewIds.collectCardSvgaOne, 7);
        viewIds.put(ViewIds.collectCardTitle, 8);
        viewIds.put(ViewIds.collectCardImageThree, 9);
        viewIds.put(ViewIds.collectCardSvgaFour, 10);
        viewIds.put(ViewIds.collectCardSvgaFive, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // nonzero while a rebind is pending
    private long dirtyFlags = -1L;

    public HomeFragmentCollectCardEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is slot 0 for the root plus the eleven mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }
    private HomeFragmentCollectCardEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts read the slots in superclass parameter order: title 8, close button 2, images 6,
        // 5, 9, 1, then SVGA views 7, 3, 4, 10, 11.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (SVGAImageView) bindings[7]
            , (SVGAImageView) bindings[3]
            , (SVGAImageView) bindings[4]
            , (SVGAImageView) bindings[10]
            , (SVGAImageView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so hasPendingBindings reports true and a rebind is requested for the
        // completed binding.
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
        // Returns false for every change, since the local field count is 0 and nothing is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
