/*
 * Maps a fragment layout with two AnswerImageStepView children into its binding. mapBindings
 * places the root in slot 0 and answer1 and answer2 in slots 1 and 2, and the private constructor
 * casts them in that order. No variables are bound, so the dirty-flag cycle only runs from
 * invalidateAll to the empty executeBindings.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeFragmentAc7dayAnswer1BindingImpl extends HomeFragmentAc7dayAnswer1Binding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers match the indexes cast in the private constructor: answer1 is 1 and answer2 is
    // 2.
    sViewsWithIds.put(R.id.answer1, 1);
    sViewsWithIds.put(R.id.answer2, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * -1 keeps the binding pending until executeBindings first runs.
   */
  private long dirtyFlags = -1L;
  public HomeFragmentAc7dayAnswer1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HomeFragmentAc7dayAnswer1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jaltetro.huiben.home.widget.AnswerImageStepView) bindings[1]
        , (com.jaltetro.huiben.home.widget.AnswerImageStepView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the mapping tag from the root now that it is bound.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Shares the instance lock with hasPendingBindings and executeBindings.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every change is reported as not handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending bits, as no values are bound.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
