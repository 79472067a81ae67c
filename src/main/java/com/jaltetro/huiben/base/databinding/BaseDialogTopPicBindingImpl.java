/*
 * Binds a TopPictureDialog to a dialog layout with a top image. setDialog stores the dialog and
 * raises dirty bit 0x1, invalidateAll raises bit 0x2, and executeBindings copies the confirm,
 * cancel, tip and title texts, plus the cancel and tip visibility, onto the views. Click listeners
 * are set only on a pass with bit 0x2, and onClick maps each listener's id to one TopPictureDialog
 * callback. The dirty flags are shared between the setters and the rebind pass and are guarded by
 * synchronizing on the instance.
 */
package com.jaltetro.huiben.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.BaseIntConstants;
import com.jaltetro.huiben.base.ViewIds;

import callback.ClickCallback;

public class BaseDialogTopPicBindingImpl extends BaseDialogTopPicBinding implements ClickCallback.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Four views are found by id into slots 6 to 9. Slots 1 to 5 are filled from layout tags and
    // slot 0 is the root, which makes ten slots in all.
    sViewsWithIds.put(ViewIds.contentLayout, 6);
    sViewsWithIds.put(ViewIds.buttonFlow, 7);
    sViewsWithIds.put(ViewIds.titleText, 8);
    sViewsWithIds.put(ViewIds.topImage, 9);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener closeListener;
  @Nullable
  private final android.view.View.OnClickListener confirmListener;
  @Nullable
  private final android.view.View.OnClickListener cancelListener;
  @Nullable
  private final android.view.View.OnClickListener tipListener;

  // 0x1: dialog changed, 0x2: full rebind requested
  private long dirtyFlags = -1;
  public BaseDialogTopPicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private BaseDialogTopPicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
        , (android.widget.Button) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the binding markers left on the views that mapBindings found by tag.
    this.cancelButton.setTag(null);
    this.closeButton.setTag(null);
    this.confirmButton.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tipText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    closeListener = new ClickCallback(this, 4);
    confirmListener = new ClickCallback(this, 2);
    cancelListener = new ClickCallback(this, 3);
    tipListener = new ClickCallback(this, 1);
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
    // Accepts only the topPictureDialog id and returns false for any other, so a caller can tell
    // the value was not taken.
    if (BaseIntConstants.topPictureDialog == variableId) {
      setDialog((com.jaltetro.huiben.common.TopPictureDialog) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDialog(@Nullable com.jaltetro.huiben.common.TopPictureDialog Dialog) {
    // Stores the dialog before raising bit 0x1, then notifies observers of the topPictureDialog
    // property and schedules executeBindings; repeated calls before the pass just OR the same bit.
    this.dialog = Dialog;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BaseIntConstants.topPictureDialog);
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
      // Copies and clears the flags under the lock, so bits raised by a concurrent setDialog
      // trigger their own pass instead of being wiped by this one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int dialogIsShowCancelBtnViewVISIBLEViewGONE = 0;
    int TextUtilsIsEmptyDialogTipViewGONEViewVISIBLE = 0;
    java.lang.String dialogConfirmText = null;
    java.lang.String dialogTip = null;
    java.lang.String dialogTitle = null;
    boolean dialogIsShowCancelBtn = false;
    com.jaltetro.huiben.common.TopPictureDialog dialog = this.dialog;
    java.lang.String dialogCancelText = null;
    boolean TextUtilsIsEmptyDialogTip = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null dialog leaves every text null and isShowCancelBtn false. That hides the cancel
        // button, and because a null tip counts as empty, it hides the tip text too.
        if (dialog != null) {
          // read dialog.confirmText
          dialogConfirmText = dialog.getConfirmText();
          // read dialog.isShowCancelBtn()
          dialogIsShowCancelBtn = dialog.isShowCancelBtn();
          // read dialog.tip
          dialogTip = dialog.getTip();
          // read dialog.cancelText
          dialogCancelText = dialog.getCancelText();
          // read dialog.title
          dialogTitle = dialog.getTitle();
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(dialogIsShowCancelBtn) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }


        // read dialog.isShowCancelBtn() ? View.VISIBLE : View.GONE
        dialogIsShowCancelBtnViewVISIBLEViewGONE = ((dialogIsShowCancelBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read android.text.TextUtils.isEmpty(dialog.tip)
        TextUtilsIsEmptyDialogTip = android.text.TextUtils.isEmpty(dialogTip);
      if((dirtyFlags & 0x3L) != 0) {
        if(TextUtilsIsEmptyDialogTip) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read android.text.TextUtils.isEmpty(dialog.tip) ? View.GONE : View.VISIBLE
        TextUtilsIsEmptyDialogTipViewGONEViewVISIBLE = ((TextUtilsIsEmptyDialogTip) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Applies the texts and visibility. The confirm button shows confirmText, but only the cancel
    // button and the tip text have their visibility set here.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, dialogCancelText);
      this.cancelButton.setVisibility(dialogIsShowCancelBtnViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, dialogConfirmText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, dialogTip);
      // Example: a tip of "New" makes TextUtils.isEmpty false and the tip text VISIBLE, while a
      // null or "" tip makes it GONE.
      this.tipText.setVisibility(TextUtilsIsEmptyDialogTipViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dialogTitle);
    }
    // Listeners are set on a full pass, which the constructor triggers through invalidateAll.
    // onClick reads the dialog at click time, so swapping dialogs needs no new listeners.
    if ((dirtyFlags & 0x2L) != 0) {

      // Tracing the ids: the cancel button reaches onTipClick, the close button onConfirmClick and
      // the confirm button onCancelClick, while tapping the tip text reaches onExtraClick.
      this.cancelButton.setOnClickListener(this.tipListener);
      this.closeButton.setOnClickListener(this.closeListener);
      this.confirmButton.setOnClickListener(this.cancelListener);
      this.tipText.setOnClickListener(this.confirmListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // dialog != null
    boolean dialogJavaLangObjectNull = false;
    // dialog
    com.jaltetro.huiben.common.TopPictureDialog dialog = this.dialog;



    // The dialog is captured once in a local, so the null check and the call see the same object;
    // with no dialog set, a click is ignored.
    switch(sourceId) {
      case 4: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onConfirmClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onExtraClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onCancelClick(callbackArg_0);
        }
        break;
      }
      case 1: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onTipClick(callbackArg_0);
        }
        break;
      }
    }
  }
}
