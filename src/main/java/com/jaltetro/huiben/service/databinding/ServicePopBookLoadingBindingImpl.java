/*
 * Concrete binding for the book loading popup: mapBindings finds the views by id and puts them in
 * a four-slot array, and the constructor passes them to the base fields. With no variables or
 * observed fields, dirtyFlags only tracks whether a pass is pending, and executeBindings just
 * clears it.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceIds;

public class ServicePopBookLoadingBindingImpl extends ServicePopBookLoadingBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root, and the three children are found by id and stored in slots 1 to 3.
        viewIdMap.put(ServiceIds.loadingImage, 1);
        viewIdMap.put(ServiceIds.rightButton, 2);
        viewIdMap.put(ServiceIds.leftButton, 3);
    }

    private long dirtyFlags = -1L;

    public ServicePopBookLoadingBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private ServicePopBookLoadingBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The root in slot 0 fills the base's rootLayout field, so no extra root field is kept
        // here; leftButton comes from slot 3 and rightButton from slot 2.
        super(dataBindingComponent, view, 0, (Button) objects[3], (Button) objects[2], (AppCompatImageView) objects[1], (ConstraintLayout) objects[0]);
        // Clears the root's binding tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Nothing is stored, and any id returns true.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag: it is set here, cleared by executeBindings and checked by
            // hasPendingBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
