/*
 * Binds the follow-enter dialog layout and forwards clicks on ivClose, tvReturn and btnEnter to
 * the dialog variable. The constructor maps six views, creates three listeners, and calls
 * invalidateAll, which sets bit 0x2; the first executeBindings sees that bit and attaches the
 * listeners. setDialog sets only bit 0x1, which executeBindings does not act on, because each
 * listener reads mDialog when it fires. So a dialog set later, or replaced, takes effect on the
 * next click without attaching the listeners again.
 */
package com.jaltetro.huiben.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.R;

public class TaskDialogFollowEnterBindingImpl extends TaskDialogFollowEnterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to bindings slots 1 to 5. For example, R.id.ivClose goes to bindings[4], which is
    // cast to ImageView and passed fourth as ivClose.
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvEnterHint, 2);
    sViewsWithIds.put(R.id.btnEnter, 3);
    sViewsWithIds.put(R.id.ivClose, 4);
    sViewsWithIds.put(R.id.tvReturn, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final View.OnClickListener mIvCloseClickListener;
  @NonNull
  private final View.OnClickListener mTvReturnClickListener;
  @NonNull
  private final View.OnClickListener mBtnEnterClickListener;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TaskDialogFollowEnterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root in slot 0 plus the five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TaskDialogFollowEnterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The listener copies mDialog into a local and checks it, so a click made before setDialog, or
    // after setDialog(null), does nothing. It passes the clicked view on, so the dialog's onClick
    // can tell the three controls apart.
    mIvCloseClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.task.list.TaskHintEnterDialog dialog = mDialog;
        if (dialog != null) {
          dialog.onClick(callbackArg_0);
        }
      }
    };
    mTvReturnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.task.list.TaskHintEnterDialog dialog = mDialog;
        if (dialog != null) {
          dialog.onClick(callbackArg_0);
        }
      }
    };
    mBtnEnterClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.task.list.TaskHintEnterDialog dialog = mDialog;
        if (dialog != null) {
          dialog.onClick(callbackArg_0);
        }
      }
    };
    // The listeners are created before invalidateAll, so they already exist when the scheduled
    // executeBindings attaches them.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means "everything"; bit 0x1 belongs to the dialog variable. Setting 0x2 here also
      // drops the 0x1 bit left from the all-ones start value.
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
    boolean variableSet = true;
    // Only BindingKeys.dialog (value 1) is accepted. Any other id leaves the binding unchanged and
    // returns false, and a value of another type fails at the cast.
    if (com.jaltetro.huiben.task.BindingKeys.dialog == variableId) {
      setDialog((com.jaltetro.huiben.task.list.TaskHintEnterDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialog(@Nullable com.jaltetro.huiben.task.list.TaskHintEnterDialog dialog) {
    // The field is written outside the lock, while the dirty bit is set under it.
    this.mDialog = dialog;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the dialog property are told of the change before the rebind is requested.
    notifyPropertyChanged(com.jaltetro.huiben.task.BindingKeys.dialog);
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
    // Only a full invalidation attaches the listeners. After setDialog alone the flags are 0x1, so
    // this block is skipped and the listeners already in place stay attached.
    if ((dirtyFlags & 0x2L) != 0) {
      this.ivClose.setOnClickListener(mIvCloseClickListener);
      this.tvReturn.setOnClickListener(mTvReturnClickListener);
      this.btnEnter.setOnClickListener(mBtnEnterClickListener);
    }
  }
}
