/*
 * Concrete binding for the web-view screen. It finds the six child views by id in one pass over
 * the inflated tree and hands them to the base class. The layout has no variables or observable
 * fields, so the dirty-flag cycle only records that an initial bind is pending and then clears it.
 */
package com.jaltetro.huiben.web.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.web.PathUtils;

public class WebActivityCommonWebviewBindingImpl extends WebActivityCommonWebviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps a view id to its slot in the bindings array. Slot 0 is the root, so mapBindings is
    // asked for 7 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(PathUtils.loadingLayout, 1);
    sViewsWithIds.put(PathUtils.toolbar, 2);
    sViewsWithIds.put(PathUtils.backIcon, 3);
    sViewsWithIds.put(PathUtils.titleView, 4);
    sViewsWithIds.put(PathUtils.divider, 5);
    sViewsWithIds.put(PathUtils.webContainer, 6);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Starts with all bits set. The invalidateAll call in the constructor resets it to the single
   * rebind-needed bit.
   */
  private long mDirtyFlags = -1L;

  public WebActivityCommonWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WebActivityCommonWebviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the slots in sViewsWithIds. The loading slot is wrapped in its own
    // binding, or passed as null when mapBindings found no view with that id.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[6]
        , bindings[1] != null ? WebLayoutLoadingBinding.bind((View) bindings[1]) : null
        , (Toolbar) bindings[2]
        , (TextView) bindings[4]
        , (View) bindings[5]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag string that the mapper matched; setRootTag then attaches this binding to the
    // root view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is accepted and ignored, since the layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind. Clearing the flags makes hasPendingBindings return false until
      // the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
