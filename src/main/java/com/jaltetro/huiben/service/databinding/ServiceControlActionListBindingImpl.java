/*
 * Concrete multi-root binding for the control action list. sViewsWithIds is null, so mapBindings
 * fills all nine slots from the views' own tags rather than from view ids. The private constructor
 * passes roots[0] as the root to the base class and then clears each mapped view's tag. It handles
 * no variables; its only state is the dirty flag.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ServiceControlActionListBindingImpl extends ServiceControlActionListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ServiceControlActionListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // The size of 9 is one slot for each bound view, and no root slot is kept apart from them.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
  }
  private ServiceControlActionListBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // Slots do not follow field order: dividerView comes from bindings[0], backgroundView from
    // bindings[1], and actionIconOne from bindings[5].
    super(bindingComponent, roots[0], 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.view.View) bindings[7]
        );
    // After mapping, the tags that located each view are no longer needed, so they are reset to
    // null.
    this.backgroundView.setTag(null);
    this.dividerView.setTag(null);
    this.actionIconOne.setTag(null);
    this.actionIconTwo.setTag(null);
    this.actionIconThree.setTag(null);
    this.actionIconFour.setTag(null);
    this.actionIconFive.setTag(null);
    this.actionIconSix.setTag(null);
    this.actionSeparator.setTag(null);
    // Unlike the single-root bindings, this version attaches the binding to every view in the
    // roots array, not just the first.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x1 so that hasPendingBindings returns true until executeBindings resets the
        // flags to 0.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
