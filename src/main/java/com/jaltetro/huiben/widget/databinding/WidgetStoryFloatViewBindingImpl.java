/*
 * Concrete binding for the floating book view, built on ViewDataBinding mapping a root view into
 * indexed slots. A static table assigns slot numbers to the three child ids, and the constructor
 * passes the array from mapBindings to the superclass. A dirty flag, guarded by synchronizing on
 * this, records whether a rebind is pending. There are no layout variables, so executeBindings
 * only clears that flag.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.widget.BookItemIds;

public class WidgetStoryFloatViewBindingImpl extends WidgetStoryFloatViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 go to the children and slot 0 is left for the root, which is why
        // mapBindings below is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(BookItemIds.bookFloatMiniIcon, 1);
        sViewsWithIds.put(BookItemIds.bookFloatClose, 2);
        sViewsWithIds.put(BookItemIds.bookFloatImg, 3);
    }

    public WidgetStoryFloatViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetStoryFloatViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the table: 2 is bookFloatClose, 3 is bookFloatImg, 1 is
        // bookFloatMiniIcon and 0 is the root layout. A local field count of 0 means no
        // observables are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.bookLibFloatWedgeView.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces that with 1, and 0 means
     * nothing is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
