/*
 * Concrete binding for the blacklist reason layout, with no variables. mapBindings fills a
 * ten-slot array: the root in slot 0, and each id listed in sViewsWithIds in its given slot. The
 * private constructor then passes those slots to the base constructor in field order. Binding
 * state is only the dirty flag: invalidateAll sets it, and executeBindings clears it.
 */
package com.jaltetro.huiben.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceIds;

public class ServiceBlacklistReasonBindingImpl extends ServiceBlacklistReasonBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The slot numbers follow this listing, not the item numbers. For example, blackListItem3Id
    // takes slot 3 and blackListItem1Id takes slot 4.
    sViewsWithIds.put(ServiceIds.topDividerId, 1);
    sViewsWithIds.put(ServiceIds.bottomDividerId, 2);
    sViewsWithIds.put(ServiceIds.blackListItem3Id, 3);
    sViewsWithIds.put(ServiceIds.blackListItem1Id, 4);
    sViewsWithIds.put(ServiceIds.blackListItem4Id, 5);
    sViewsWithIds.put(ServiceIds.blackListItem5Id, 6);
    sViewsWithIds.put(ServiceIds.blackListItem6Id, 7);
    sViewsWithIds.put(ServiceIds.blackListItem2Id, 8);
    sViewsWithIds.put(ServiceIds.blackListItem7Id, 9);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ServiceBlacklistReasonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size of 10 is the root plus the nine views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ServiceBlacklistReasonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments are given in field order, so slots are read out of sequence. blackListItem1
    // comes from bindings[4] and blackListItem2 from bindings[8], as sViewsWithIds assigns.
    // Changing either table without the other would swap items or fail the cast.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[4]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[8]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[3]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[5]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[6]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[7]
        , (com.jaltetro.huiben.service.book.BlackListItem) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks a rebind as pending, so hasPendingBindings stays true from construction
        // until executeBindings resets the flags to 0.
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
    // Accepts any variable id without storing it.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
