/*
 * Resolves the views of a badge-list layout for data binding without bound variables. The static
 * table maps four view ids to slots, and the public constructor fills a five-slot array through
 * mapBindings. The private constructor casts the slots into the parent's fields, with slot 0 as
 * the root ConstraintLayout. dirtyFlags, read and written under the instance lock, is set by
 * invalidateAll and cleared by executeBindings.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.UserViewIds;

public class UserActivityReadBadgeListBindingImpl extends UserActivityReadBadgeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot order here differs from the field order: badgeList takes 2 and rightImage takes 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(UserViewIds.leftImage, 1);
        sViewsWithIds.put(UserViewIds.badgeList, 2);
        sViewsWithIds.put(UserViewIds.rightImage, 3);
        sViewsWithIds.put(com.jaltetro.huiben.user.R.id.ivBadgeBg, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserActivityReadBadgeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserActivityReadBadgeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: leftImage from 1,
        // rightImage from 3, badgeList from 2, ivBadgeBg from 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and value without storing anything, so callers always get true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
