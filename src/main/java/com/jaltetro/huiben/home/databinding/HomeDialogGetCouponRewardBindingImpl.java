/*
 * Resolves the coupon reward dialog's views and keeps its rebind state. mapBindings walks the
 * inflated tree into an 8-slot array, with slot 0 the root layout and slots 1 to 7 placed by the
 * id table. The private constructor casts the slots and hands them to the parent. With no
 * variables or observables in the layout, invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear one dirty bit.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import s4.ViewIds;

public class HomeDialogGetCouponRewardBindingImpl extends HomeDialogGetCouponRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    static {
        viewIdToIndex.put(ViewIds.dialogImage, 1);
        viewIdToIndex.put(ViewIds.tipText, 2);
        viewIdToIndex.put(ViewIds.coverOne, 3);
        viewIdToIndex.put(ViewIds.coverTwo, 4);
        viewIdToIndex.put(ViewIds.coverThree, 5);
        viewIdToIndex.put(ViewIds.svgaAnimation, 6);
        viewIdToIndex.put(ViewIds.closeButton, 7);
    }
    /**
     * All bits stay set until invalidateAll runs, so a fresh binding reports pending work; read
     * and written only under this object's lock.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HomeDialogGetCouponRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
    }
    private HomeDialogGetCouponRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[3]
            , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[5]
            , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the library look this binding up again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1;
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
        // Clearing to zero makes hasPendingBindings return false until invalidateAll marks the
        // binding dirty again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
