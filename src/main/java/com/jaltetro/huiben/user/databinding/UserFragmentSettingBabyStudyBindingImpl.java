/*
 * Resolves a layout's views for data binding where the root is a FrameLayout and one child is a
 * ViewStub. A six-slot array from mapBindings feeds the parent's fields, with the stub wrapped in
 * a ViewStubProxy that is told this is its containing binding. executeBindings clears dirtyFlags
 * and, once the stub is inflated, runs the stub's own binding too. invalidateAll and
 * hasPendingBindings work on the same flag under the instance lock.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jaltetro.huiben.user.UserViewIds;

public class UserFragmentSettingBabyStudyBindingImpl extends UserFragmentSettingBabyStudyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root FrameLayout; contentStub takes slot 2, the ViewStub wrapped
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(UserViewIds.contentLayout, 1);
        sViewsWithIds.put(UserViewIds.contentStub, 2);
        sViewsWithIds.put(UserViewIds.linearContainer, 3);
        sViewsWithIds.put(UserViewIds.titleText, 4);
        sViewsWithIds.put(UserViewIds.iconImage, 5);
    }

    public UserFragmentSettingBabyStudyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserFragmentSettingBabyStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is no separate root field: bindings[0] is passed as frameContainer, and
        // bindings[1] as contentLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , new ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.frameContainer.setTag(null);
        // Ties the proxy to this binding; this has to happen before the stub is inflated for the
        // stub's binding to know its container.
        this.stubProxy.setContainingBinding(this);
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
        // getBinding stays null until the stub is inflated, so the forwarding is skipped until
        // then.
        if (stubProxy.getBinding() != null) {
            executeBindingsOn(stubProxy.getBinding());
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
