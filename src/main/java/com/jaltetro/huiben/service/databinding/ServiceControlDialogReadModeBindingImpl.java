/*
 * Connects the read-mode control dialog layout to the fields of
 * ServiceControlDialogReadModeBinding through the data binding library. A static table gives each
 * view id a slot in the array that mapBindings fills, and the private constructor casts each slot
 * to its field type in the same order. One dirty-flag word tracks whether a rebind is pending:
 * construction and invalidateAll set it, hasPendingBindings reads it, and executeBindings clears
 * it. setVariable and onFieldChange keep no state.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.R;

public class ServiceControlDialogReadModeBindingImpl extends ServiceControlDialogReadModeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Values are indices into the bindings array. Slot 0 is kept for the root, so these nine ids
    // fill slots 1 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topFlow, 1);
    sViewsWithIds.put(R.id.leftIcon, 2);
    sViewsWithIds.put(R.id.rightIcon, 3);
    sViewsWithIds.put(R.id.firstReadModeView, 4);
    sViewsWithIds.put(R.id.secondReadModeView, 5);
    sViewsWithIds.put(R.id.bottomFlow, 6);
    sViewsWithIds.put(R.id.firstTextButton, 7);
    sViewsWithIds.put(R.id.secondTextButton, 8);
    sViewsWithIds.put(R.id.titleText, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks the inflated tree and returns an array of 10 views. Its length must exceed
   * the largest slot number in sViewsWithIds.
   */
  public ServiceControlDialogReadModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  /**
   * Passes 0 because no observable fields are tracked. Each cast must match the view class at that
   * id; for example, slot 4 (firstReadModeView) must be a ReadModeView or the cast throws
   * ClassCastException.
   */
  private ServiceControlDialogReadModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.helper.widget.Flow) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.jaltetro.huiben.service.book.ReadModeView) bindings[4]
        , (com.jaltetro.huiben.service.book.ReadModeView) bindings[5]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[6]
        , (com.jaltetro.huiben.widget.DrawableTextView) bindings[7]
        , (com.jaltetro.huiben.widget.DrawableTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done, then setRootTag stores this binding on the root
    // so it can be found from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the initial all-ones value with the single bit this binding uses. It sets it
      // under the same lock that executeBindings takes.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A set bit means a rebind was requested and executeBindings has not yet cleared it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored, and every id, known or not, is reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, so a change from an observed field never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and resets the flags under the lock, so a concurrent invalidateAll is either seen
      // here or left pending.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
