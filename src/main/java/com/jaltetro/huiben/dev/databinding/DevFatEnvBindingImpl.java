/*
 * Concrete binding for a FrameLayout root with six id'd child views, found in a single walk of the
 * inflated tree. sViewsWithIds assigns each view id a slot in the bindings array. The private
 * constructor casts those slots into the parent's fields and slot 0 into the root. No variables or
 * expressions are bound, so invalidateAll, executeBindings and hasPendingBindings only set, clear
 * and test the one bit in mDirtyFlags.
 */
package com.jaltetro.huiben.dev.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.dev.DevViewIds;

public class DevFatEnvBindingImpl extends DevFatEnvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 must match the indexes read in the private constructor; slot 0 is the root.
        sViewsWithIds.put(DevViewIds.btn_save, 1);
        sViewsWithIds.put(DevViewIds.text_view_first, 2);
        sViewsWithIds.put(DevViewIds.spinner, 3);
        sViewsWithIds.put(DevViewIds.text_view_second, 4);
        sViewsWithIds.put(DevViewIds.sc_action_base_url, 5);
        sViewsWithIds.put(DevViewIds.et_path, 6);
    }

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DevFatEnvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the bindings array size: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DevFatEnvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are picked out of order to fit the parent's argument list. For example, button
        // takes slot 1 (btn_save), editText takes slot 6 (et_path), spinner takes 3, switchCompat
        // takes 5 (sc_action_base_url), and the two text views take 2 and 4.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (androidx.appcompat.widget.AppCompatEditText) bindings[6], (android.widget.Spinner) bindings[3], (androidx.appcompat.widget.SwitchCompat) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root tag is cleared after mapping, then setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock, matching the reads in hasPendingBindings and the reset
        // in executeBindings.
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
            // This layout declares no variables, so every id is accepted and the value is dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flag marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
}
