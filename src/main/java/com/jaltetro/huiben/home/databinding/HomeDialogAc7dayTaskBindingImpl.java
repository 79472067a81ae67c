/*
 * Maps a ten-view task dialog layout into its binding. mapBindings fills an eleven-slot array with
 * the root in slot 0, and the private constructor casts the slots in the base constructor's
 * parameter order rather than in slot order. The binding has no variables, so dirtyFlags only
 * tracks whether the empty executeBindings has run since the last invalidateAll.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeDialogAc7dayTaskBindingImpl extends HomeDialogAc7dayTaskBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id's slot is what the cast below indexes. For example, bookTask is put at 7, so the
    // first argument is bindings[7], and btn7Day at 10 becomes the second.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.ivTitleStart, 2);
    sViewsWithIds.put(R.id.ivTitleEnd, 3);
    sViewsWithIds.put(R.id.tvDay, 4);
    sViewsWithIds.put(R.id.flowTitle, 5);
    sViewsWithIds.put(R.id.tvTaskTitle, 6);
    sViewsWithIds.put(R.id.bookTask, 7);
    sViewsWithIds.put(R.id.tvRewardTitle, 8);
    sViewsWithIds.put(R.id.ivReward, 9);
    sViewsWithIds.put(R.id.btn7Day, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Every bit set, so a pending pass is reported from construction on.
   */
  private long dirtyFlags = -1L;
  public HomeDialogAc7dayTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private HomeDialogAc7dayTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. The Flow from slot 5 is cast like the other
    // views, because the base constructor takes it as a parameter.
    super(bindingComponent, root, 0
        , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.jaltetro.huiben.widget.StrokeTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root layout's mapping tag once it sits in slot 0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first, empty bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps flag writes here consistent with the reset in executeBindings.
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
    // Accepts any variable id and reports it handled without storing it.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets dirtyFlags, which is why hasPendingBindings then returns false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
