/*
 * Maps a rules dialog layout into its binding fields. mapBindings fills a four-slot array: the
 * root goes in slot 0 and the three ids from sViewsWithIds go in slots 1 to 3. The private
 * constructor casts them in the order the base constructor expects. No variables or observable
 * fields exist, so the dirty flag only marks that the empty executeBindings has not yet run.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetro.huiben.home.R;

public class HomeDialogAc7dayRulesBindingImpl extends HomeDialogAc7dayRulesBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // For example, tvContent is put at 2 and ivClose at 3. The constructor therefore passes
    // bindings[3] as ivClose and bindings[2] as the ScrollTextView, matching the base parameter
    // order rather than the slot order.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.tvContent, 2);
    sViewsWithIds.put(R.id.ivClose, 3);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * -1 means everything is dirty before the first pass.
   */
  private long dirtyFlags = -1L;
  public HomeDialogAc7dayRulesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private HomeDialogAc7dayRulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.jaltetro.huiben.widget.ScrollTextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the mapping tag from the root layout after it has been bound.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Guarded by the binding's own lock, shared with hasPendingBindings and executeBindings.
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
    // No observable fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending state, since nothing else is bound.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
