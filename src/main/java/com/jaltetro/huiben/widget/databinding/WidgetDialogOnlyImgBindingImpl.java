/*
 * Binding for the image-only dialog layout, which finds its three views by id and binds no
 * expressions. The constructor maps the views into a four-slot array, passes them to the base
 * class and marks the binding dirty. setDialog only stores the reference, and executeBindings just
 * clears the dirty flags.
 */
package com.jaltetro.huiben.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.BindingVariableIds;
import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.dialog.OnlyImageDialog;

public class WidgetDialogOnlyImgBindingImpl extends WidgetDialogOnlyImgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        // All three child views are found by id, at slots 1 to 3; slot 0 holds the root.
        viewIdMap.put(CarBarViewIds.dialogImage, 1);
        viewIdMap.put(CarBarViewIds.closeImage, 2);
        viewIdMap.put(CarBarViewIds.titleText, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WidgetDialogOnlyImgBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private WidgetDialogOnlyImgBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 2 is closeImage, slot 1 is posterImage under the dialogImage id, and slot 3 is
        // titleText.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        if (BindingVariableIds.dialogVariableId == variableId) {
            setDialog((OnlyImageDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable OnlyImageDialog Dialog) {
        // Stores the dialog without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from it.
        this.dialog = Dialog;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags; there are no bound values to apply.
            mDirtyFlags = 0;
        }
    }

}
