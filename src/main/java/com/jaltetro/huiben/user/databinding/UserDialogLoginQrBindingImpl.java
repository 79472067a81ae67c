/*
 * Implements the QR login dialog binding. It fills three image views and the root layout from the
 * inflated tree, and wires the close button to LoginQRDialog.onCloseClick. Two dirty bits drive
 * rebinding. Bit 0x2, set by invalidateAll, means a full rebind and is the only bit that installs
 * the click listener. Bit 0x1, set by setLoginDialog, needs no view work because the listener
 * reads mLoginDialog at click time. The constructor ends with invalidateAll, so the first
 * executeBindings installs the listener.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

public class UserDialogLoginQrBindingImpl extends UserDialogLoginQrBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 become ivQR, backButton and closeButton, in that order of constructor
    // arguments.
    sViewsWithIds.put(R.id.ivQR, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.closeButton, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final View.OnClickListener mCloseButtonClickListener;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public UserDialogLoginQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 covers slots 1 to 3 plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private UserDialogLoginQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    mCloseButtonClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // Copied to a local so the null check and the call see the same dialog; while no dialog is
        // set, the click is ignored.
        com.jaltetro.huiben.user.LoginQRDialog loginDialog = mLoginDialog;
        if (loginDialog != null) {
          loginDialog.onCloseClick();
        }
      }
    };
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the full-rebind bit that executeBindings tests before installing the listener.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id and stores nothing; the dialog reaches this binding through
    // setLoginDialog.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setLoginDialog(@Nullable com.jaltetro.huiben.user.LoginQRDialog loginDialog) {
    this.mLoginDialog = loginDialog;
    synchronized(this) {
      // Bit 0x1 marks the dialog as changed. For example, after the first bind the flags go from 0
      // to 0x1, and 0x1 & 0x2 is 0, so executeBindings leaves the listener as it is.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation sets the listener: the constructor's invalidateAll leaves the flags
    // at 0x2, so the first pass installs it, and a later dialog change alone skips this step.
    if ((dirtyFlags & 0x2L) != 0) {
      this.closeButton.setOnClickListener(mCloseButtonClickListener);
    }
  }
}
