/*
 * Builds UserActivityPrivacyAgreementBinding from an inflated root using a 6-slot array: slot 0 is
 * the root ConstraintLayout, and slots 1 to 5 are given by the static id map. Construction ends
 * with invalidateAll, and executeBindings only clears the flag, since the binding has no
 * variables.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserActivityPrivacyAgreementBindingImpl extends UserActivityPrivacyAgreementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: viewDivider takes slot 1 and is the last constructor argument, passed as a
        // plain View.
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.viewDivider, 1);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.ivBack, 2);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvPrivacyTitle, 3);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.rvList, 4);
        sViewsWithIds.put(com.jaltetro.huiben.user.UserResourceIds.tvPrivacyAction, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserActivityPrivacyAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 equals the highest slot, 5, plus one, so a new view needs both a new map entry and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserActivityPrivacyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order ivBack, rvList, tvPrivacyTitle, tvPrivacyAction,
        // viewDivider, which is slots 2, 4, 3, 5 and 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Any set bit means a pass is due, and the bit set by invalidateAll stays until
        // executeBindings clears it.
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
        // Reset under the same lock as the reads in hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
