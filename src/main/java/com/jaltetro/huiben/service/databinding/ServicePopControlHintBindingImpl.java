/*
 * Concrete binding for the control hint popup: the two hint images are found by id and put in
 * slots 1 and 2 of a three-slot array, with the root ConstraintLayout in slot 0. With nothing to
 * bind, dirtyFlags only signals a pending pass, which executeBindings clears.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceIds;

public class ServicePopControlHintBindingImpl extends ServicePopControlHintBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // hintImageTwo is slot 1 and hintImageOne slot 2, hence the reversed indices in the
        // constructor.
        viewIdMap.put(ServiceIds.hintImageTwo, 1);
        viewIdMap.put(ServiceIds.hintImageOne, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ServicePopControlHintBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private ServicePopControlHintBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0, (AppCompatImageView) objects[2], (AppCompatImageView) objects[1]);
        this.rootLayout = (ConstraintLayout) objects[0];
        // Clears the root's binding tag once it is mapped.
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
        // Stores nothing and returns true for any id.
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
            // Read under the same lock that executeBindings and invalidateAll write under.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit; the constructor's call sets it so one pass is scheduled after
            // creation.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
