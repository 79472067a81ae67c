/*
 * Builds UserActivityMyCouponBinding from an inflated root. The static map assigns ten view ids to
 * slots 1 to 10, mapBindings fills an 11-slot array, and the private constructor casts and
 * forwards each slot. No variables or observed fields exist, so the dirty flag is only set by
 * invalidateAll and cleared by executeBindings.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserActivityMyCouponBindingImpl extends UserActivityMyCouponBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers only need to be unique and below the array size passed to mapBindings. They
        // need not follow the field order of the parent class.
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivBackground, 1);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivBack, 2);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rgCouponType, 3);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rbUnused, 4);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rbExpired, 5);
        // Example: rbAll is slot 6 but the second constructor argument, so bindings[6] is cast to
        // RadioButton and stored in the parent's rbAll field.
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rbAll, 6);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rvList, 7);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivEmpty, 8);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvHint, 9);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.flowTabs, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserActivityMyCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserActivityMyCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Root slot 0 must be a ConstraintLayout, or this cast fails.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all views are stored, so hasPendingBindings is true when construction
        // returns.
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
        // No variable exists to set; the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field, since the local field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
