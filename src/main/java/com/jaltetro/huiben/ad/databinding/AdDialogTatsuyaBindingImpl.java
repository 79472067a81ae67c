/*
 * Connects the views of one inflated layout to the typed fields of AdDialogTatsuyaBinding and
 * tracks whether a rebind is pending. The static id table decides which slot of the array built by
 * mapBindings each view lands in, and the private constructor casts those slots into the
 * superclass fields. With no variables or expressions, the remaining overrides only set, test and
 * clear a single dirty bit.
 */
package com.jaltetro.huiben.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

public class AdDialogTatsuyaBindingImpl extends AdDialogTatsuyaBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so the three views with ids take slots 1 to 3, and the array passed to
    // mapBindings needs length 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pagView, 1);
    sViewsWithIds.put(R.id.skipBtn, 2);
    sViewsWithIds.put(R.id.jumpBtn, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdDialogTatsuyaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AdDialogTatsuyaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jaltetro.jojopag.JoJoPagView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.jaltetro.jojopag.JoJoPagView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags under the lock ends the pending state, so hasPendingBindings
      // returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
