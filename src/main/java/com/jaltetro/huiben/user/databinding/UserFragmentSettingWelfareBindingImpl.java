/*
 * Resolves a layout's views for data binding without bound variables, with the root
 * ConstraintLayout itself exposed as welfareLayout rather than kept in a private field.
 * mapBindings fills five slots from the static table, and the private constructor casts them into
 * the parent's fields. dirtyFlags under the instance lock is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.UserViewIds;

public class UserFragmentSettingWelfareBindingImpl extends UserFragmentSettingWelfareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run opposite to the icon names: secondIcon takes 1 and firstIcon takes 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(UserViewIds.secondIcon, 1);
        sViewsWithIds.put(UserViewIds.firstIcon, 2);
        sViewsWithIds.put(UserViewIds.welfareFlow, 3);
        sViewsWithIds.put(UserViewIds.welfareList, 4);
    }

    public UserFragmentSettingWelfareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserFragmentSettingWelfareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes welfareLayout; firstIcon is read from bindings[2] and secondIcon from
        // bindings[1], following the table above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the tag on the root layout, then setRootTag records this binding on root.
        this.welfareLayout.setTag(null);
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
        // Any id is accepted and its value ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since none is observed.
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
