/*
 * Maps a fragment layout with two AnswerTextStepVIew children into its binding. mapBindings fills
 * a three-slot array with the root in slot 0 and answerText1 and answerText2 in slots 1 and 2. The
 * private constructor casts those slots into the base fields. The binding has no variables, so
 * dirtyFlags only records whether the empty executeBindings has run.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeFragmentAc7dayAnswer2BindingImpl extends HomeFragmentAc7dayAnswer2Binding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // These slot numbers are the indexes the constructor casts, so they must stay in step with it.
    sViewsWithIds.put(R.id.answerText1, 1);
    sViewsWithIds.put(R.id.answerText2, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * All bits set, so the binding reports pending work from the start.
   */
  private long dirtyFlags = -1L;
  public HomeFragmentAc7dayAnswer2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HomeFragmentAc7dayAnswer2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jaltetro.huiben.home.widget.AnswerTextStepVIew) bindings[1]
        , (com.jaltetro.huiben.home.widget.AnswerTextStepVIew) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the mapping tag on the root layout after binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Synchronized so this write does not race the reset in executeBindings.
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
    // Any variable id is reported as handled, and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flags, leaving hasPendingBindings false until the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
