/*
 * Resolves a layout whose only mapped child is a ViewStub: mapBindings fills two slots, slot 0 the
 * root ConstraintLayout and slot 1 the stub, which is wrapped in a ViewStubProxy for userStub. The
 * proxy is given this binding as its container. After clearing dirtyFlags under the instance lock,
 * executeBindings also runs the stub's binding once the stub has been inflated.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jaltetro.huiben.user.UserViewIds;

public class UserFragmentSettingUserBindingImpl extends UserFragmentSettingUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // contentStub goes to slot 1, read back as a ViewStub in the private constructor.
        sViewsWithIds.put(UserViewIds.contentStub, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserFragmentSettingUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserFragmentSettingUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Must run after super has stored userStub, and before inflation, so the stub's binding
        // gets this one as its container.
        this.userStub.setContainingBinding(this);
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
        // Null until inflation, so before that only this binding's flags are cleared.
        if (userStub.getBinding() != null) {
            executeBindingsOn(userStub.getBinding());
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
