/*
 * Concrete binding for user_activity_setting. One call to mapBindings walks the hierarchy and
 * fills a 24-slot array: slot 0 is the root ConstraintLayout and slots 1 to 23 are the views with
 * ids. Those slots are cast and handed to the parent in slot order. A single dirty bit is set by
 * the constructor and by invalidateAll, and executeBindings clears it under the instance lock
 * without touching any view. Calls must follow this order: construct, then the scheduled rebind
 * runs, after which hasPendingBindings reports false until the next invalidateAll.
 */
package com.jaltetro.huiben.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

public class UserActivitySettingBindingImpl extends UserActivitySettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The slot numbers here must match the index used for each cast in the private constructor.
    // For example, R.id.viewPager maps to 7 and bindings[7] is cast to ViewPager2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivContentBg, 1);
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.ivTabUser, 3);
    sViewsWithIds.put(R.id.ivTabSetting, 4);
    sViewsWithIds.put(R.id.ivTabBabyStudy, 5);
    sViewsWithIds.put(R.id.ivTabWelfare, 6);
    sViewsWithIds.put(R.id.viewPager, 7);
    sViewsWithIds.put(R.id.tvUserId, 8);
    sViewsWithIds.put(R.id.tvVipInfo, 9);
    sViewsWithIds.put(R.id.viewUnActivate, 10);
    sViewsWithIds.put(R.id.tvUnActivate, 11);
    sViewsWithIds.put(R.id.tvReadReport, 12);
    sViewsWithIds.put(R.id.tvReadSetting, 13);
    sViewsWithIds.put(R.id.tvOrder, 14);
    sViewsWithIds.put(R.id.tvTicket, 15);
    sViewsWithIds.put(R.id.tvSubScribeManager, 16);
    sViewsWithIds.put(R.id.tvContactUs, 17);
    sViewsWithIds.put(R.id.switchBgm, 18);
    sViewsWithIds.put(R.id.switchAd, 19);
    sViewsWithIds.put(R.id.pbStorage, 20);
    sViewsWithIds.put(R.id.tvCacheInfo, 21);
    sViewsWithIds.put(R.id.btnClearCache, 22);
    sViewsWithIds.put(R.id.btnLoginOut, 23);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public UserActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 24 is the root plus 23 ids. Adding an id to the map without raising this count
    // would push a slot past the end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private UserActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast checks the runtime class of the view found under that id. A mismatch with the
    // layout throws ClassCastException while the binding is being built.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (androidx.appcompat.widget.SwitchCompat) bindings[18]
        , (androidx.appcompat.widget.SwitchCompat) bindings[19]
        , (android.widget.ProgressBar) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag that inflation left on the root. setRootTag then registers this binding on
    // the root view for later lookups.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment, so any earlier bits are replaced rather than combined.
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
    // Returns true for any id and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed together under the lock, so an invalidateAll that arrives
      // later sets the flag again and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
