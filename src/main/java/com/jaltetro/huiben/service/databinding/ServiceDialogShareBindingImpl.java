/*
 * Wires a share dialog layout to a ShareDialog instance. mapBindings collects the root, three
 * tagged image views and the title text, and each image gets a click listener carrying a fixed id
 * that onClick turns into a dialog call. The ShareDialog is held in the inherited shareDialog
 * field, is set through setShareDialog or setVariable, and is read only when a click arrives.
 * dirtyFlags records pending work: invalidateAll and setShareDialog mark it and request a rebind,
 * and executeBindings later consumes it.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceFlags;
import com.jaltetro.huiben.service.ServiceIds;
import com.jaltetro.huiben.service.book.ShareDialog;

import callback.ActionClickListener;

public class ServiceDialogShareBindingImpl extends ServiceDialogShareBinding implements ActionClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The title text is found by its view id and stored in slot 4, while slots 1 to 3 are
        // filled from binding tags in the layout.
        viewIdMap.put(ServiceIds.shareTitleText, 4);
    }

    @Nullable
    private final View.OnClickListener firstActionListener;
    @Nullable
    private final View.OnClickListener dismissListener;
    @Nullable
    private final View.OnClickListener secondActionListener;

    /**
     * Starts with every bit set, so the binding looks dirty until the constructor's invalidateAll
     * narrows it to bit 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ServiceDialogShareBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includedLayouts, viewIdMap));
    }

    private ServiceDialogShareBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The base takes imageOne, imageTwo, imageThree and the title in that order, so imageTwo
        // comes from slot 3 and imageThree from slot 2.
        super(dataBindingComponent, view, 0, (AppCompatImageView) objects[1], (AppCompatImageView) objects[3], (AppCompatImageView) objects[2], (AppCompatTextView) objects[4]);
        // Clears the binding tags once the views are mapped.
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // These ids are what onClick switches on: 1 dismisses, 2 calls shareToWechat and 3 calls
        // shareToFav, so imageTwo ends up on shareToFav and imageThree on shareToWechat.
        firstActionListener = new ActionClickListener(this, 3);
        dismissListener = new ActionClickListener(this, 1);
        secondActionListener = new ActionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int id, View view) {
        // The dialog is read at click time, so replacing it with setShareDialog redirects clicks
        // without reattaching listeners, and a null dialog makes a click do nothing.
        switch (id) {
            case 1:
                ShareDialog shareDialog = this.shareDialog;
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 2:
                ShareDialog shareDialogShareToWechat = this.shareDialog;
                if (shareDialogShareToWechat != null) shareDialogShareToWechat.shareToWechat();
                break;
            case 3:
                ShareDialog shareDialogShareToMoments = this.shareDialog;
                if (shareDialogShareToMoments != null) shareDialogShareToMoments.shareToFav();
                break;
        }
    }

    @Override
    public void setShareDialog(@Nullable ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
        // Uses the same lock that executeBindings, hasPendingBindings and invalidateAll use for
        // dirtyFlags.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(ServiceFlags.secondValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only the id ServiceFlags.secondValue is accepted, and a value that is not a ShareDialog
        // makes the cast throw ClassCastException; false tells the caller the id is unknown.
        if (ServiceFlags.secondValue == i) {
            setShareDialog((ShareDialog) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        // Snapshot and clear under the lock, then work outside it, so a flag set during the view
        // work lands in the next pass instead of being lost.
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll, so listeners are attached after construction or a
        // full invalidate; for example flags 2 gives 2 & 2 = 2 and attaches them, while flags 1
        // from setShareDialog alone gives 1 & 2 = 0 and changes nothing.
        if ((j & 2) != 0) {
            this.imageOne.setOnClickListener(dismissListener);
            this.imageTwo.setOnClickListener(firstActionListener);
            this.imageThree.setOnClickListener(secondActionListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bit 1 rather than adding to it, and nothing is lost, since
            // executeBindings acts on bit 2 only.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
