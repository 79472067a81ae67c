/*
 * Resolves the simple message dialog's views by id and stores them in the parent's fields. Nothing
 * is bound, so the rebind cycle only clears the dirty flag that invalidateAll sets.
 */
package com.jaltetro.huiben.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.ViewIds;

public class BaseSimpleDialogMessageBindingImpl extends BaseSimpleDialogMessageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Every child view is found by id, giving slots 1 to 6 with the root FrameLayout in slot 0,
    // which is why mapBindings is asked for seven slots.
    sViewsWithIds.put(ViewIds.closeButton, 1);
    sViewsWithIds.put(ViewIds.contentText, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
    sViewsWithIds.put(ViewIds.confirmButton, 4);
    sViewsWithIds.put(ViewIds.cancelButton, 5);
    sViewsWithIds.put(ViewIds.buttonFlow, 6);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  // StateFields
  private long dirtyFlags = -1;
  public BaseSimpleDialogMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BaseSimpleDialogMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the view types in the layout; a mismatch throws ClassCastException
    // while the binding is being built.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[6]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Only the root needs its tag cleared, because the child views were located by id rather than
    // by tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Raises the dirty flag, so hasPendingBindings stays true until executeBindings clears it.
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
