/*
 * Concrete binding for the rest layout. It finds the root ConstraintLayout and eight views with
 * ids, passes them to the parent, and tracks two dirty bits: 0x1 is set by setTitle and 0x2 by
 * invalidateAll. setTitle stores the string in the parent's title field and schedules a rebind,
 * and executeBindings takes and clears both bits under the instance lock. setVariable reports
 * every id as not set, so setTitle is the only setter that changes state.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

public class UserActivityRestBindingImpl extends UserActivityRestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 8 follow the order of the view parameters in the parent constructor. Slot 0 is
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnBack, 1);
    sViewsWithIds.put(R.id.guideline, 2);
    sViewsWithIds.put(R.id.ivCover, 3);
    sViewsWithIds.put(R.id.svgaLoading, 4);
    sViewsWithIds.put(R.id.ivLeftDecor, 5);
    sViewsWithIds.put(R.id.ivRightDecor, 6);
    sViewsWithIds.put(R.id.tvLabel, 7);
    sViewsWithIds.put(R.id.tvSubtitle, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public UserActivityRestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 9 is the root plus eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private UserActivityRestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast assumes the view under that id has the named class. A layout edit that changes a
    // view's class fails here with ClassCastException during construction.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the flags at 0x2 with a rebind scheduled, so the first pass runs even if setTitle is
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Always false, so setting a variable by id has no effect here.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable java.lang.String title) {
    // The value is stored before the dirty bit is set, so the rebind requested below already sees
    // it. For example, after construction the flags are 0x2; setTitle makes them 0x2 | 0x1 = 0x3,
    // and the next executeBindings reads 0x3 and resets them to 0.
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // requestRebind schedules executeBindings instead of running it inline, so several setTitle
    // calls before the next frame are handled in one pass.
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
      // The flags are copied and zeroed in one locked step, so a setTitle that races with this
      // block leaves its bit set for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
