/*
 * Concrete binding for home_activity_ac_sign. mapBindings walks the tree once, putting the root in
 * slot 0 and each of the twelve ids in sViewsWithIds in its numbered slot. The private constructor
 * then casts slots 1 to 12, in order, into the parent's fields. No variables or observed fields
 * are kept, so one dirty bit is the only state: invalidateAll sets it and executeBindings clears
 * it.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

public class HomeActivityAcSignBindingImpl extends HomeActivityAcSignBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the positions of the casts in the private constructor; slot 0 is the
    // root.
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.backIcon, 2);
    sViewsWithIds.put(R.id.contentFlow, 3);
    sViewsWithIds.put(R.id.ivFlame, 4);
    sViewsWithIds.put(R.id.ivTextBg, 5);
    sViewsWithIds.put(R.id.tvDay, 6);
    sViewsWithIds.put(R.id.ivContent, 7);
    sViewsWithIds.put(R.id.bubbleText, 8);
    sViewsWithIds.put(R.id.book1, 9);
    sViewsWithIds.put(R.id.book2, 10);
    sViewsWithIds.put(R.id.book3, 11);
    sViewsWithIds.put(R.id.btnRetry, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeActivityAcSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the slot count: the root plus twelve id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private HomeActivityAcSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast expects the view with that id to have that class; any other class fails here with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.jaltetro.huiben.widget.BackIcon) bindings[2]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.jaltetro.huiben.widget.BubbleTextView) bindings[8]
        , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[9]
        , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[10]
        , (com.jaltetro.huiben.widget.AniBookCoverView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value with a single bit before the first rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true until executeBindings has run after the last invalidateAll.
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
      // Only clears the flags; no view is set from data here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
