/*
 * Connects an inflated view tree to the fourteen view fields of its base binding and tracks
 * whether a rebind is pending. The static id table gives each view id a slot. The public
 * constructor has mapBindings fill a fifteen-slot array from the tree, and the private constructor
 * hands slots 1 to 14 to the base class in order, keeping slot 0 as the root layout. The binding
 * has no variables or observable fields, so executeBindings only clears the dirty flag that
 * invalidateAll set.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

public class UserDialogLoginFullBindingImpl extends UserDialogLoginFullBinding {

  /**
   * Null because the layout has no included layouts to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers must match the array indexes the private constructor casts; e.g. R.id.btnClose
    // goes to slot 4, which is cast to ImageView and passed as the fourth view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.btnClose, 4);
    sViewsWithIds.put(R.id.btnLoginWechat, 5);
    sViewsWithIds.put(R.id.tvWechatNotInstalled, 6);
    sViewsWithIds.put(R.id.btnLoginQR, 7);
    sViewsWithIds.put(R.id.ckPrivacy, 8);
    sViewsWithIds.put(R.id.ivSecret, 9);
    sViewsWithIds.put(R.id.tvUserServiceAgreement, 10);
    sViewsWithIds.put(R.id.tvPrivacyPolicy, 11);
    sViewsWithIds.put(R.id.tvChildrenPolicy, 12);
    sViewsWithIds.put(R.id.tvPermissionDescPolicy, 13);
    sViewsWithIds.put(R.id.tvThreePartySdkPolicy, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public UserDialogLoginFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 15 covers the highest slot, 14, plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private UserDialogLoginFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class there are no observable local fields to watch.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.CheckBox) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's tag before setRootTag(root) attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, after every field is assigned, so the rebind it schedules sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // An assignment, not an OR: it replaces the all-ones start value with the single full-rebind
      // bit.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means executeBindings has not run since the last invalidation.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports true for every id while storing nothing, since this binding has no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change, so no field change marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means an invalidateAll that comes after the read
      // leaves its bit for the next pass; with no expressions, clearing is the only work.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
