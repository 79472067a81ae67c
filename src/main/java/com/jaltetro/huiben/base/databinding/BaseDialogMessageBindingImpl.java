/*
 * Binds a MsgDialog to the message dialog's views. setDialog or setVariable stores the dialog and
 * raises dirty bit 0x1, invalidateAll raises bit 0x2, and executeBindings later copies the
 * dialog's texts and visibility flags onto the views. Click listeners are attached only on a pass
 * where bit 0x2 is set, and each listener carries a numeric id that onClick maps to one MsgDialog
 * callback. The dirty flags are shared by the setters and the rebind pass and are guarded by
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

public class BaseDialogMessageBindingImpl extends BaseDialogMessageBinding implements ClickCallback.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the title text and button flow are found by id, in slots 6 and 7; the other views fill
    // slots 1 to 5 from their layout tags, and the root takes slot 0.
    sViewsWithIds.put(ViewIds.titleText, 6);
    sViewsWithIds.put(ViewIds.buttonFlow, 7);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener confirmListener;
  @Nullable
  private final android.view.View.OnClickListener cancelListener;
  @Nullable
  private final android.view.View.OnClickListener closeListener;
  @Nullable
  private final android.view.View.OnClickListener tipListener;

  // 0x1: dialog changed, 0x2: full rebind requested
  private long dirtyFlags = -1;
  public BaseDialogMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BaseDialogMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding markers that mapBindings read from the tag-located views, so those tags
    // are free again.
    this.closeButton.setTag(null);
    this.confirmButton.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cancelButton.setTag(null);
    this.contentText.setTag(null);
    this.tipText.setTag(null);
    setRootTag(root);
    // listeners
    confirmListener = new ClickCallback(this, 4);
    cancelListener = new ClickCallback(this, 2);
    closeListener = new ClickCallback(this, 3);
    tipListener = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 requests a full pass. executeBindings tests 0x3 for the texts and 0x2 for the
      // listeners, so this one bit drives both.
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
    // Any other variable id returns false, telling the caller that this layout did not take the
    // value.
    if (BaseIntConstants.msgDialog == variableId) {
      setDialog((com.jaltetro.huiben.common.MsgDialog) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDialog(@Nullable com.jaltetro.huiben.common.MsgDialog Dialog) {
    // The field is written before the dirty bit is raised, so the rebind that follows reads the
    // new dialog.
    this.dialog = Dialog;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers of the msgDialog property and then schedules executeBindings; because the
    // bits are ORed, one pass handles several calls made before it runs.
    notifyPropertyChanged(BaseIntConstants.msgDialog);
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
      // Snapshots and clears the flags under the lock. A setDialog that arrives during the pass
      // raises fresh bits and gets its own rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String dialogLeftBtnText = null;
    boolean dialogIsShowCloseBtn = false;
    com.jaltetro.huiben.common.MsgDialog dialog = this.dialog;
    java.lang.String dialogRightBtnText = null;
    int dialogIsShowCloseBtnViewVISIBLEViewGONE = 0;
    boolean dialogIsShowLeftBtn = false;
    int dialogIsShowLeftBtnViewVISIBLEViewGONE = 0;
    java.lang.String dialogHintText = null;
    boolean TextUtilsIsEmptyDialogHintText = false;
    java.lang.String dialogTitle = null;
    int TextUtilsIsEmptyDialogHintTextViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null dialog every text stays null and every flag stays false, so the close
        // button, the confirm button and the content text all end up GONE.
        if (dialog != null) {
          // read dialog.leftBtnText
          dialogLeftBtnText = dialog.getLeftBtnText();
          // read dialog.isShowCloseBtn()
          dialogIsShowCloseBtn = dialog.isShowCloseBtn();
          // read dialog.isShowLeftBtn()
          dialogIsShowLeftBtn = dialog.isShowLeftBtn();
          // read dialog.title
          dialogTitle = dialog.getTitle();
          // read dialog.rightBtnText
          dialogRightBtnText = dialog.getRightBtnText();
          // read dialog.hintText
          dialogHintText = dialog.getHintText();
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(dialogIsShowCloseBtn) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(dialogIsShowLeftBtn) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }


        // read dialog.isShowCloseBtn() ? View.VISIBLE : View.GONE
        dialogIsShowCloseBtnViewVISIBLEViewGONE = ((dialogIsShowCloseBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read dialog.isShowLeftBtn() ? View.VISIBLE : View.GONE
        dialogIsShowLeftBtnViewVISIBLEViewGONE = ((dialogIsShowLeftBtn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read android.text.TextUtils.isEmpty(dialog.hintText)
        TextUtilsIsEmptyDialogHintText = android.text.TextUtils.isEmpty(dialogHintText);
      if((dirtyFlags & 0x3L) != 0) {
        if(TextUtilsIsEmptyDialogHintText) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read android.text.TextUtils.isEmpty(dialog.hintText) ? View.GONE : View.VISIBLE
        TextUtilsIsEmptyDialogHintTextViewGONEViewVISIBLE = ((TextUtilsIsEmptyDialogHintText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Applies the values. The close button follows isShowCloseBtn, the confirm button shows
    // leftBtnText and follows isShowLeftBtn, the cancel button shows rightBtnText, the content
    // text shows hintText, and the tip text shows the dialog title.
    if ((dirtyFlags & 0x3L) != 0) {

      this.closeButton.setVisibility(dialogIsShowCloseBtnViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, dialogLeftBtnText);
      this.confirmButton.setVisibility(dialogIsShowLeftBtnViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, dialogRightBtnText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, dialogHintText);
      // Example: a hintText of "" or null makes TextUtils.isEmpty true and hides the content text
      // with GONE, while "Saved" shows it.
      this.contentText.setVisibility(TextUtilsIsEmptyDialogHintTextViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, dialogTitle);
    }
    // Listeners are attached only on a full pass, which the constructor triggers through
    // invalidateAll. A later setDialog does not reattach them, since onClick reads the current
    // dialog at click time.
    if ((dirtyFlags & 0x2L) != 0) {

      // Tracing the ids: the close button reaches onCloseBtnClick, the confirm button
      // onLeftBtnClick and the cancel button onRightBtnClick, while tapping the content text
      // reaches onConfirmClick.
      this.closeButton.setOnClickListener(this.tipListener);
      this.confirmButton.setOnClickListener(this.cancelListener);
      this.cancelButton.setOnClickListener(this.closeListener);
      this.contentText.setOnClickListener(this.confirmListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // dialog != null
    boolean dialogJavaLangObjectNull = false;
    // dialog
    com.jaltetro.huiben.common.MsgDialog dialog = this.dialog;



    // The dialog is read once into a local, so the null check and the call use the same object.
    // With no dialog set a click does nothing, and an unknown id matches no case.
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



          dialog.onLeftBtnClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onRightBtnClick(callbackArg_0);
        }
        break;
      }
      case 1: {
        // dialog != null
        dialogJavaLangObjectNull = (dialog) != (null);
        // compound dialog != null
        if (dialogJavaLangObjectNull) {



          dialog.onCloseBtnClick(callbackArg_0);
        }
        break;
      }
    }
  }
}
