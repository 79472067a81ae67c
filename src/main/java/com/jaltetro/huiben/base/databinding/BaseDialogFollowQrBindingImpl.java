/*
 * Binds the follow-QR dialog layout by locating its views only. The static id table tells
 * mapBindings which array slot each view lands in, and the constructor hands those slots to the
 * abstract parent. No variables are bound, so executeBindings merely clears the dirty state that
 * invalidateAll raises.
 */
package com.jaltetro.huiben.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.ViewIds;

public class BaseDialogFollowQrBindingImpl extends BaseDialogFollowQrBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the six
    // slots run from 0 to 5.
    sViewsWithIds.put(ViewIds.qrMessageText, 1);
    sViewsWithIds.put(ViewIds.qrImage, 2);
    sViewsWithIds.put(ViewIds.qrTitleText, 3);
    sViewsWithIds.put(ViewIds.qrGroup, 4);
    sViewsWithIds.put(ViewIds.closeButton, 5);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  // StateFields
  private long dirtyFlags = -1;
  public BaseDialogFollowQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BaseDialogFollowQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
        , (androidx.constraintlayout.widget.Group) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0 holds the root FrameLayout, which this class keeps privately because the parent does
    // not expose it.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty, so hasPendingBindings reports true until the first executeBindings
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
