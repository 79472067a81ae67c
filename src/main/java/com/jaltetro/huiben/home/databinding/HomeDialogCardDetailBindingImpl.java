/*
 * Builds the card detail dialog binding from an inflated tree and tracks its rebind state. The
 * public constructor has mapBindings walk the tree once into a 14-slot array: slot 0 is the root
 * layout, and slots 1 to 13 are filled by matching view ids against viewIdToIndex. The private
 * constructor casts each slot to its field type and hands the views up. The layout binds no
 * variables or observables, so a rebind only clears the dirty flag.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import s4.ViewIds;

public class HomeDialogCardDetailBindingImpl extends HomeDialogCardDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    static {
        viewIdToIndex.put(ViewIds.dialogImage, 1);
        viewIdToIndex.put(ViewIds.cardImageTwo, 2);
        viewIdToIndex.put(ViewIds.cardDivider, 3);
        viewIdToIndex.put(ViewIds.cardImageThree, 4);
        viewIdToIndex.put(ViewIds.tipText, 5);
        viewIdToIndex.put(ViewIds.bookCover, 6);
        viewIdToIndex.put(ViewIds.cardSvga, 7);
        viewIdToIndex.put(ViewIds.cardGroupOne, 8);
        viewIdToIndex.put(ViewIds.scrollText, 9);
        viewIdToIndex.put(ViewIds.cardTextOne, 10);
        viewIdToIndex.put(ViewIds.secondText, 11);
        viewIdToIndex.put(ViewIds.actionButton, 12);
        viewIdToIndex.put(ViewIds.cardGroupTwo, 13);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports pending work before the first
     * invalidateAll; read and written under this object's lock.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HomeDialogCardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdToIndex));
    }
    private HomeDialogCardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (com.jaltetro.huiben.widget.ScrollTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.jaltetro.huiben.widget.BubbleTextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view back to this binding so the library can find the binding
        // again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that executeBindings and hasPendingBindings use, so a rebind
        // cannot interleave with the write; requestRebind then schedules executeBindings.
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
        // No views take bound values here, so a rebind only resets the flags to zero.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
