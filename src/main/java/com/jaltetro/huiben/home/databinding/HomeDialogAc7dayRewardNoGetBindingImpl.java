/*
 * Maps a two-view dialog layout into its binding. The static table gives ivBg slot 1 and btnReward
 * slot 2, and mapBindings fills a three-slot array with the root in slot 0. The private
 * constructor hands the cast views to the base class. The binding holds no variables, so its life
 * cycle is only dirtyFlags going from set by invalidateAll to zero in executeBindings.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeDialogAc7dayRewardNoGetBindingImpl extends HomeDialogAc7dayRewardNoGetBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers here are the indexes cast below. btnReward is slot 2 but is passed first,
    // because the base constructor lists the button before the image.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.btnReward, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * -1 keeps hasPendingBindings true until the first executeBindings.
   */
  private long dirtyFlags = -1L;
  public HomeDialogAc7dayRewardNoGetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HomeDialogAc7dayRewardNoGetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the mapping tag from the root once it has been read.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Synchronized because requestRebind runs executeBindings later, and both sides touch
    // dirtyFlags.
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
    // Returns true for any id without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the pending bits, since there is nothing to bind.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
