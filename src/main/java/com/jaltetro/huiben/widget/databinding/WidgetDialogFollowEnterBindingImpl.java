/*
 * Binding that wires the dialog layout's back image, confirm button and title text to one click
 * path into the bound TaskHintEnterDialog. The constructor maps the layout's views into a six-slot
 * array and assigns the fields. It then creates three ClickCallback listeners numbered 1 to 3 and
 * marks everything dirty. executeBindings attaches the listeners when the full-rebind bit is set.
 * Each click reaches handleClick with its number, which passes the view to dialog.onClick if a
 * dialog is set. mDirtyFlags is only read and written inside blocks synchronized on this.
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
import com.jaltetro.huiben.widget.dialog.TaskHintEnterDialog;

import callback.ClickCallback;

public class WidgetDialogFollowEnterBindingImpl extends WidgetDialogFollowEnterBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        // Views found by id rather than by binding tag go to fixed slots: backgroundImage to slot
        // 4, which becomes closeImage, and messageText to slot 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(CarBarViewIds.backgroundImage, 4);
        viewIdMap.put(CarBarViewIds.messageText, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;

    /**
     * -1 sets every bit, so the binding counts as pending from construction. Bit 0x1 marks a new
     * dialog and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public WidgetDialogFollowEnterBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a six-entry array: slot 0 is the root, slots 1 to 3 are the tagged
        // views, and slots 4 and 5 are the id-mapped ones above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private WidgetDialogFollowEnterBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots 2, 4, 1, 3 and 5 become confirmButton, closeImage, backImage, titleText and
        // messageText, in that order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        // Clears the tags that mapBindings read, so these views carry no tag afterwards.
        this.confirmButton.setTag(null);
        this.backImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new ClickCallback(this, 3);
        mCallback6 = new ClickCallback(this, 1);
        mCallback7 = new ClickCallback(this, 2);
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
            setDialog((TaskHintEnterDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable TaskHintEnterDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            // Only 0x1 is set here, and executeBindings acts on 0x2 alone. A new dialog needs no
            // listener change because handleClick reads the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.dialogVariableId);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it in, so a pending 0x1 bit is cleared.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so any change made after this point
            // marks the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // requests.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(mCallback7);
            this.backImage.setOnClickListener(mCallback6);
            this.titleText.setOnClickListener(mCallback8);
        }
    }

    // every clickable view forwards to the dialog, if one is set
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        TaskHintEnterDialog dialog1;
        boolean dialogJavaLangObjectNull;

        // All three cases forward the same way; a sourceId outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1: {
                // Reads the field once into a local, so the null check and the call use the same
                // reference.
                dialog1 = dialog;
                dialogJavaLangObjectNull = (dialog1) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog1.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                dialog1 = dialog;
                dialogJavaLangObjectNull = (dialog1) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog1.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                dialog1 = dialog;
                dialogJavaLangObjectNull = (dialog1) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog1.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
