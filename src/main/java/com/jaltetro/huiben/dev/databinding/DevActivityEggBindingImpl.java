/*
 * Concrete binding that finds the three id'd views and the root ConstraintLayout in one walk of
 * the inflated tree, then tracks a single dirty bit. The static sViewsWithIds table gives each
 * view id a slot in the bindings array. The private constructor casts slots 1 to 3 into the
 * parent's fields and slot 0 into the root. With no variables or expressions bound, invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and test mDirtyFlags.
 */
package com.jaltetro.huiben.dev.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.dev.DevViewIds;

public class DevActivityEggBindingImpl extends DevActivityEggBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers here must match the array indexes cast in the private constructor,
        // because index 0 holds the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(DevViewIds.egg_image, 1);
        sViewsWithIds.put(DevViewIds.egg_frame_start, 2);
        sViewsWithIds.put(DevViewIds.egg_frame_end, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to the one bit
     * this binding uses.
     */
    private long mDirtyFlags = -1L;

    public DevActivityEggBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DevActivityEggBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.FrameLayout) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done, then setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock so hasPendingBindings and executeBindings on
        // other threads see a consistent value.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so every id is reported as set and the value is
            // ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flag is all that makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
