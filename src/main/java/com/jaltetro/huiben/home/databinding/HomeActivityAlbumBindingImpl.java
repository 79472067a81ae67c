/*
 * Binds the album screen's view tree. A static table maps nineteen view ids to slots 1–19 of a
 * 20-slot array that mapBindings fills by walking from the root. The private constructor then
 * casts each slot to the view type the parent constructor expects, in parameter order. No
 * variables or observable fields are handled: setVariable stores nothing, onFieldChange never
 * reports a change, and executeBindings only clears the dirty flag. invalidateAll sets that flag
 * and requests a rebind, and hasPendingBindings reads it; all three do so under the instance lock.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

public class HomeActivityAlbumBindingImpl extends HomeActivityAlbumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 2–9 and 10–17 hold two parallel groups of views with matching types. The numbers are
    // array indexes, so each must be unique and lower than the size 20 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.albumInfo, 2);
    sViewsWithIds.put(R.id.ivAlbum, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.tvInfo, 5);
    sViewsWithIds.put(R.id.tvDesc, 6);
    sViewsWithIds.put(R.id.ivRead, 7);
    sViewsWithIds.put(R.id.ivVip, 8);
    sViewsWithIds.put(R.id.rvBooks, 9);
    sViewsWithIds.put(R.id.albumInfoPad, 10);
    sViewsWithIds.put(R.id.ivAlbumPad, 11);
    sViewsWithIds.put(R.id.tvTitlePad, 12);
    sViewsWithIds.put(R.id.tvInfoPad, 13);
    sViewsWithIds.put(R.id.tvDescPad, 14);
    sViewsWithIds.put(R.id.ivReadPad, 15);
    sViewsWithIds.put(R.id.ivVipPad, 16);
    sViewsWithIds.put(R.id.rvBooksPad, 17);
    sViewsWithIds.put(R.id.ivCollect, 18);
    sViewsWithIds.put(R.id.ivGuide, 19);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeActivityAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is one slot for the root at index 0 plus the nineteen ids above. For example, the view
    // with R.id.rvBooks lands in bindings[9] and reaches the parent as a RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private HomeActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the parent constructor's parameter order. A slot cast to the wrong
    // class throws ClassCastException here, during construction.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.jaltetro.huiben.home.widget.AniBookAlbumView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (com.jaltetro.jojopag.JoJoPagView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.jaltetro.huiben.home.widget.AniBookAlbumView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (com.jaltetro.jojopag.JoJoPagView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[19]
        );
    // Slot 0 is the root ConstraintLayout. Its plain tag is cleared once mapping is done, and
    // setRootTag then tags the root with this binding so it can be found from the view later.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, after every field is assigned, so the rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, because this single bit is the only dirty state the class
      // tracks; any nonzero value counts as pending.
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
    // Returns true for every id and value and keeps nothing, so a caller sees any variable as
    // accepted.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing under the lock invalidateAll uses means a concurrent invalidation is
    // either consumed here or left pending. No view is updated, so hasPendingBindings returns
    // false afterwards until the next invalidateAll.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
