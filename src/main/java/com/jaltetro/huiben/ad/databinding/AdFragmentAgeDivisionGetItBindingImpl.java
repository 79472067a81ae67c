/*
 * Wires the fourteen views of one layout into AdFragmentAgeDivisionGetItBinding and tracks pending
 * rebinds for the data binding runtime. The static table maps each view id to a slot, and
 * mapBindings fills a 15-entry array from the view tree. The private constructor casts entries 1
 * to 14 into the superclass fields and keeps entry 0 as the root ConstraintLayout. The layout has
 * no variables, so binding only clears a single dirty bit.
 */
package com.jaltetro.huiben.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

public class AdFragmentAgeDivisionGetItBindingImpl extends AdFragmentAgeDivisionGetItBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the constructor's casts: ivBg at 1 is cast to ImageView, viewOverlay
    // at 6 to View, and so on. A type mismatch throws ClassCastException at construction.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.ivFinishTitle, 2);
    sViewsWithIds.put(R.id.tvCenterTip, 3);
    sViewsWithIds.put(R.id.tvBubble, 4);
    sViewsWithIds.put(R.id.tvTips, 5);
    sViewsWithIds.put(R.id.viewOverlay, 6);
    sViewsWithIds.put(R.id.ivAgeDivision1, 7);
    sViewsWithIds.put(R.id.ivAgeDivision2, 8);
    sViewsWithIds.put(R.id.ivAgeDivision3, 9);
    sViewsWithIds.put(R.id.tvSectionDetail, 10);
    sViewsWithIds.put(R.id.tvGetIt, 11);
    sViewsWithIds.put(R.id.ivBtn, 12);
    sViewsWithIds.put(R.id.btToRead, 13);
    sViewsWithIds.put(R.id.ivHighAdTest, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdFragmentAgeDivisionGetItBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root slot plus the 14 entries in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private AdFragmentAgeDivisionGetItBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag once mapping is done; setRootTag then records this binding on
    // the root view.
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
    // Reads the flags under the same lock that invalidateAll and executeBindings use, so the
    // 64-bit value is seen whole and up to date.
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
      mDirtyFlags = 0;
    }
  }
}
