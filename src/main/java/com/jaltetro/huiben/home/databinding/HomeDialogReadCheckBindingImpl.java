/*
 * Binds the read check dialog: it resolves the views, stores the BookAuthDialog variable and
 * routes clicks on three of the views to it. mapBindings fills a 12-slot array. Slots 4 to 11 come
 * from the id table, while slots 0 to 3 (root, title, first text, icon) are found through their
 * binding tags, which the constructor clears afterwards. Three ClickListener objects carry source
 * ids 1 to 3 and call back into onClick, which forwards the view to whichever BookAuthDialog is
 * set when the click happens. executeBindings attaches those listeners when the 0x2 bit is dirty.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import s4.BR;
import s4.ViewIds;

import u4.ClickListener;

public class HomeDialogReadCheckBindingImpl extends HomeDialogReadCheckBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    static {
        viewIdToIndex.put(ViewIds.dialogImage, 4);
        viewIdToIndex.put(ViewIds.readImageOne, 5);
        viewIdToIndex.put(ViewIds.readImageTwo, 6);
        viewIdToIndex.put(ViewIds.flow, 7);
        viewIdToIndex.put(ViewIds.svgaAnimation, 8);
        viewIdToIndex.put(ViewIds.linearContainer, 9);
        viewIdToIndex.put(ViewIds.secondText, 10);
        viewIdToIndex.put(ViewIds.readTextTwo, 11);
    }
    /**
     * Bit 0x1 marks a new bookAuthDialog and bit 0x2 marks a full invalidation. All bits start
     * set, so the binding is pending before the first invalidateAll.
     */
    private long dirtyFlags = -1L;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public HomeDialogReadCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdToIndex));
    }
    private HomeDialogReadCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
            , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // The title, first text, root and icon were located by tag during mapping, and their tags
        // are cleared once the references are held.
        this.titleText.setTag(null);
        this.textOne.setTag(null);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // The listeners are created before invalidateAll schedules the first rebind, so
        // executeBindings has non-null callbacks to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.bookAuthDialog, so the caller learns the variable
        // does not belong to this layout.
        if (BR.bookAuthDialog == variableId) {
            setBookAuthDialog((com.jaltetro.huiben.home.read.BookAuthDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookAuthDialog(@Nullable com.jaltetro.huiben.home.read.BookAuthDialog BookAuthDialog) {
        this.bookAuthDialog = BookAuthDialog;
        // The bit is set under the lock; notifyPropertyChanged then tells property observers, and
        // requestRebind schedules executeBindings.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookAuthDialog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change arriving during the update
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the 0x2 bit set by invalidateAll attaches the listeners; a bookAuthDialog change
        // alone sets 0x1 and leaves them in place. Because the callbacks read the field at click
        // time, they still reach the new dialog.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback1);
            this.textOne.setOnClickListener(mCallback2);
            this.iconImage.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Title clicks; cases 2 and 3 handle the first text and the icon the same way, each
            // passing the clicked view on.
            case 1: {
                // localize variables for thread safety
                com.jaltetro.huiben.home.read.BookAuthDialog bookAuthDialog = this.bookAuthDialog;
                // bookAuthDialog != null
                boolean bookAuthDialogJavaLangObjectNull = false;



                // When no dialog has been set yet, the click is dropped.
                bookAuthDialogJavaLangObjectNull = (bookAuthDialog) != (null);
                if (bookAuthDialogJavaLangObjectNull) {




                    bookAuthDialog.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.jaltetro.huiben.home.read.BookAuthDialog bookAuthDialog = this.bookAuthDialog;
                // bookAuthDialog != null
                boolean bookAuthDialogJavaLangObjectNull = false;



                bookAuthDialogJavaLangObjectNull = (bookAuthDialog) != (null);
                if (bookAuthDialogJavaLangObjectNull) {




                    bookAuthDialog.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.jaltetro.huiben.home.read.BookAuthDialog bookAuthDialog = this.bookAuthDialog;
                // bookAuthDialog != null
                boolean bookAuthDialogJavaLangObjectNull = false;



                bookAuthDialogJavaLangObjectNull = (bookAuthDialog) != (null);
                if (bookAuthDialogJavaLangObjectNull) {




                    bookAuthDialog.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
