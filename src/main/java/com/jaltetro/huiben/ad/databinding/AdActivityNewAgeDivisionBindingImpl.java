/*
 * Supplies the concrete binding for ad_activity_new_age_division. Nine child ids map to slots 1–9,
 * and the root fills slot 0. The public constructor asks mapBindings for a ten-slot array. The
 * private one casts each slot to its view type, passes the views to the base class, keeps the root
 * and tags it with this binding. The binding has no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags.
 */
package com.jaltetro.huiben.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

public class AdActivityNewAgeDivisionBindingImpl extends AdActivityNewAgeDivisionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is the array index that mapBindings stores that view under. It must match the
    // cast position below: tvAge at 5 becomes the fifth view argument.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.ivTitle, 2);
    sViewsWithIds.put(R.id.pagView, 3);
    sViewsWithIds.put(R.id.ivDivisionBg, 4);
    sViewsWithIds.put(R.id.tvAge, 5);
    sViewsWithIds.put(R.id.ivArrow, 6);
    sViewsWithIds.put(R.id.rvLike, 7);
    sViewsWithIds.put(R.id.btnConfirm, 8);
    sViewsWithIds.put(R.id.tvSkip, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdActivityNewAgeDivisionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 is the nine mapped ids plus the root at index 0; the array must reach the
    // highest index, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AdActivityNewAgeDivisionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.jaltetro.jojopag.JoJoPagView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag now that mboundView0 holds the reference.
    this.mboundView0.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones starting value with a single bit; the first executeBindings clears
      // it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing happen under the same lock as invalidateAll. A mark set concurrently
      // is either taken here or stays for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
