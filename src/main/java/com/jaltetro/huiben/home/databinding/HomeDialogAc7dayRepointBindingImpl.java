/*
 * Binds a dialog layout through the ViewDataBinding framework. mapBindings walks the inflated tree
 * once and places the ConstraintLayout root in slot 0 and the six ids listed in sViewsWithIds in
 * slots 1 to 6. The private constructor then casts those slots into the parent class's view
 * fields. No variables or observable fields are bound, so the only state is dirtyFlags, which
 * invalidateAll sets and executeBindings clears.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeDialogAc7dayRepointBindingImpl extends HomeDialogAc7dayRepointBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to the slot mapBindings fills for it. A number here must match the index
    // the private constructor casts, or a view lands in the wrong field or fails its cast.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.home_appcompatimageview2, 2);
    sViewsWithIds.put(R.id.tvHint, 3);
    sViewsWithIds.put(R.id.ivReward, 4);
    sViewsWithIds.put(R.id.tvContent, 5);
    sViewsWithIds.put(R.id.tvEnter, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set (-1), so the binding counts as pending before anything runs.
   * invalidateAll narrows this to the single bit 0x1.
   */
  private long dirtyFlags = -1L;
  public HomeDialogAc7dayRepointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 7 is the root slot plus the six ids above, so it must grow with
    // sViewsWithIds.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HomeDialogAc7dayRepointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count, so no observable fields are registered and onFieldChange is
    // never given one to handle.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tag left on the root view now that it has been mapped into slot 0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards dirtyFlags, which the rebind scheduled by requestRebind later clears in
    // executeBindings.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, executing only resets the bits that hasPendingBindings tests, so it
    // then reports false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
