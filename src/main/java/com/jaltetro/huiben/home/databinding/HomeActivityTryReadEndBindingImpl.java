/*
 * Concrete binding for the try-read-end layout. A static table maps thirteen view ids to slots 1
 * to 13. The public constructor has mapBindings fill a 14-entry array from the root, with the root
 * itself in slot 0. The private constructor casts each slot to its view type and hands the views
 * to the parent, which keeps eight of them as fields. It then marks the binding dirty. With no
 * variables or observed fields, a rebind only clears the dirty flag.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jaltetro.huiben.home.R;
import com.jaltetro.huiben.widget.DrawableTextView;

public class HomeActivityTryReadEndBindingImpl extends HomeActivityTryReadEndBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each number is the slot the private constructor reads for that view. For example, book at 10
   * is read as bindings[10], the first view argument.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivBg, 1);
    sViewsWithIds.put(R.id.btnLogin, 2);
    sViewsWithIds.put(R.id.tvNoVip, 3);
    sViewsWithIds.put(R.id.btnExit, 4);
    sViewsWithIds.put(R.id.ivSkuBg, 5);
    sViewsWithIds.put(R.id.btnOpenVip, 6);
    sViewsWithIds.put(R.id.tvHint, 7);
    sViewsWithIds.put(R.id.tvHint1, 8);
    sViewsWithIds.put(R.id.flowHint, 9);
    sViewsWithIds.put(R.id.book, 10);
    sViewsWithIds.put(R.id.ivCover, 11);
    sViewsWithIds.put(R.id.ivBookFlag, 12);
    sViewsWithIds.put(R.id.tvTitle, 13);
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Starts all-bits-set so the binding counts as pending before the constructor's invalidateAll
   * narrows the flag to bit 0.
   */
  private long dirtyFlags = -1L;

  public HomeActivityTryReadEndBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses 14 slots because the root sits at index 0 and the ids use 1 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private HomeActivityTryReadEndBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the table above. For example, btnLogin at slot 2 becomes an AppCompatButton,
    // and tvNoVip at slot 3 becomes a DrawableTextView.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[10],
        (Button) bindings[4], (AppCompatButton) bindings[2], (Button) bindings[6],
        (Flow) bindings[9], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[12],
        (ShapeableImageView) bindings[11], (AppCompatImageView) bindings[5],
        (DrawableTextView) bindings[7], (AppCompatTextView) bindings[8],
        (DrawableTextView) bindings[3], (TextView) bindings[13]
        );
    // The root is in slot 0 and is not in the id table.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag((Object)null);
    // Ties this binding to the root so the data-binding library can look it up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the binding dirty under the lock shared with executeBindings, then requests a
        // rebind.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work until executeBindings resets the flag to zero.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and ignores the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // Returns false because nothing is observed, since the parent was given a local field count of
  // 0.
  return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view values are set: the rebind only clears the dirty flag.
        this.dirtyFlags = 0;
    }
  }
}
