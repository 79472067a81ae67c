/*
 * Concrete binding for search_fragment_result_video. mapBindings fills a six-slot array, with slot
 * 0 as the root and slots 1 to 5 as the ids from the static block, and the constructor casts those
 * slots into the base fields. With no variables or observed fields, the remaining methods only
 * set, test and clear mDirtyFlags under this object's lock.
 */
package com.jaltetro.huiben.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.search.R;

public class SearchFragmentResultVideoBindingImpl extends SearchFragmentResultVideoBinding {

  /**
   * Null because no include is described; slot 5 is bound afterwards with
   * SearchNoResultTipsBinding.bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array; the length 6 passed to mapBindings is the
    // highest slot plus one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flBar, 1);
    sViewsWithIds.put(R.id.placeholderView, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.searchNoResultTips, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Adding an id to sViewsWithIds needs this count raised, or the new slot falls outside the
   * array.
   */
  public SearchFragmentResultVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SearchFragmentResultVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (bindings[5] != null) ? com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding.bind((View) bindings[5]) : null
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit suffices because no variable has its own dirty bit; it replaces the all-ones
      // starting value.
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
      // Zeroed under the lock, so hasPendingBindings reports false once bindings have run.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
