/*
 * Connects the follow-QR-code dialog layout to its dialog object and fills two fixed text views. A
 * full-rebind pass, first requested by the constructor, attaches the submit and close listeners
 * and sets the title and tip from string resources parsed as HTML. Setting the dialog only records
 * a dirty bit, because clicks look the dialog up when they happen.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.BindingKeys;
import com.jaltetro.huiben.task.StringIds;
import com.jaltetro.huiben.task.TaskViewIds;
import com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog;

import callback.ClickHandler;

public class TaskDialogFollowJojoQrCodeBindingImpl extends TaskDialogFollowJojoQrCodeBinding implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(TaskViewIds.page_background, 5);
    // Only two views are found by id, in slots 5 and 6. Slots 0 to 4 are the root and the views
    // this code touches, located by tag and cleared below.
    sViewsWithIds.put(TaskViewIds.qr_code_image, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public TaskDialogFollowJojoQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TaskDialogFollowJojoQrCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order: slot 4 becomes submitButton, slot 1
    // closeIcon, slot 5 shareIcon and slot 6 qrCodeImage.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[4],
        (androidx.appcompat.widget.AppCompatImageView) bindings[5],
        (androidx.appcompat.widget.AppCompatImageView) bindings[1],
        (androidx.appcompat.widget.AppCompatImageView) bindings[6],
        (androidx.appcompat.widget.AppCompatTextView) bindings[2],
        (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
    this.submitButton.setTag(null);
    this.closeIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.tipText.setTag(null);

    setRootTag(root);
    // Ids 1 and 2 match the switch cases below: closeIcon clicks arrive as 1, submitButton clicks
    // as 2.
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the full-rebind bit is set, replacing the all-ones initial value; that bit alone
      // drives every view update in executeBindings.
      mDirtyFlags = 0x2L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingKeys.dialog == variableId) {
      setDialog((FollowJoJoQrCodeDialog) variable);
    } else {
      // Any key other than the dialog key is rejected with false, and nothing is stored.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialog(@Nullable FollowJoJoQrCodeDialog Dialog) {
    this.mDialog = Dialog;
    synchronized (this) {
      // executeBindings never tests this bit, so a new dialog changes no views. It only keeps
      // hasPendingBindings true until the next pass clears the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingKeys.dialog);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // True only after construction or invalidateAll, so the HTML is parsed and the listeners
    // attached once per full rebind rather than on each setDialog.
    if ((dirtyFlags & 0x2L) != 0) {
      this.submitButton.setOnClickListener(mCallback2);
      this.closeIcon.setOnClickListener(mCallback1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText,
          android.text.Html.fromHtml(this.titleText.getResources().getString(StringIds.follow_qr_code_title)));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText,
          android.text.Html.fromHtml(this.tipText.getResources().getString(StringIds.follow_qr_code_tip)));
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Both ids forward the clicked view to the same dialog method; a null dialog drops the click.
    switch (sourceId) {
      case 2: {
        com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog dialog = mDialog;
        if (dialog != null) {
          dialog.onClick(callbackArg_0);
        }
        break;
      }
      case 1: {
        com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog dialog = mDialog;
        if (dialog != null) {
          dialog.onClick(callbackArg_0);
        }
        break;
      }
    }
  }
  // dirty flags: 0x1L dialog, 0x2L full rebind
  private long mDirtyFlags = 0xffffffffffffffffL;
}
