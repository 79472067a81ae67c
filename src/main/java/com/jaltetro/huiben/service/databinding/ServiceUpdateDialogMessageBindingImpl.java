/*
 * Concrete binding for the update-dialog layout, whose root is a FrameLayout. A static table maps
 * seven view ids to slots 1 to 7. mapBindings fills an 8-entry array, with the root at slot 0. The
 * private constructor casts each slot into the parent's argument order, keeps the root and marks
 * the binding dirty. With no variables or observed fields, a rebind only clears the flag.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.R;

public class ServiceUpdateDialogMessageBindingImpl extends ServiceUpdateDialogMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each number is the slot the private constructor reads for that view. For example, btnCancel at
   * 5 is read as bindings[5] and passed first.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btnClose, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvVersion, 3);
    sViewsWithIds.put(R.id.tvContent, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
    sViewsWithIds.put(R.id.btnEnter, 6);
    sViewsWithIds.put(R.id.flowBtn, 7);
  }
  @NonNull
  private final FrameLayout rootLayout;
  /**
   * Starts all-bits-set, then the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;

  public ServiceUpdateDialogMessageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Passes 8 because the root takes index 0 and the ids take 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ServiceUpdateDialogMessageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[5], (AppCompatImageButton) bindings[1],
        (Button) bindings[6], (Flow) bindings[7], (TextView) bindings[4], (TextView) bindings[2],
        (TextView) bindings[3]
        );
    // The cast requires the layout root to be a FrameLayout, or construction throws
    // ClassCastException.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag((Object)null);
    // Ties this binding to the root so the data-binding library can find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the dirty flag under the lock, then schedules executeBindings through
        // requestRebind.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag means a rebind is still pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the variable and reports true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // Returns false because no fields are observed, since the local field count is 0.
  return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only resets the dirty flag: no view is updated.
        this.dirtyFlags = 0;
    }
  }
}
