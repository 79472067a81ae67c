/*
 * Binds the views of base_pop_parental_verification. The constructor maps the inflated tree into
 * an array, hands slots 1 to 3 to the parent's view fields, keeps slot 0 as the root
 * ConstraintLayout, then marks everything dirty. The setters record a value, set its dirty bit and
 * request a rebind; executeBindings later takes and clears the bits under the lock and writes
 * svText into equationText. The bits in mDirtyFlags are 0x1 for the popup window, 0x2 for svText
 * and 0x4 for invalidate-all.
 */
package com.jaltetro.huiben.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.R;

public class BasePopParentalVerificationBindingImpl extends BasePopParentalVerificationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives the array slot of each view found by id; slot 0 holds the root, so these slots start
    // at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.equationText, 2);
    sViewsWithIds.put(R.id.edResult, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BasePopParentalVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array: the root plus the three views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BasePopParentalVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.EditText) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that marked the root for mapping; setRootTag then records this binding on the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is a bit no setter uses. With it set, the first pass of executeBindings runs the
      // svText step (mask 0x6) even if svText was never set.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including 0x1 left by setPopupWindow alone.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is handled here, so this always returns false and leaves both variables as
    // they are.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setPopupWindow(@Nullable com.jaltetro.huiben.common.ParentalVerifyPopupWindow popupWindow) {
    this.mPopupWindow = popupWindow;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setSvText(@Nullable java.lang.CharSequence svText) {
    this.mSvText = svText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (0 is passed up as the count), so there is nothing to react
    // to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Because the flags are read and cleared under the lock, a setter that runs during the
      // rebind sets fresh bits for the next pass instead of losing them.
      mDirtyFlags = 0;
    }
    // 0x6 combines svText (0x2) and invalidate-all (0x4). For example, setPopupWindow alone leaves
    // 0x1, and 0x1 & 0x6 = 0, so the text is not touched.
    if ((dirtyFlags & 0x6L) != 0) {
      java.lang.CharSequence svText = mSvText;
      java.lang.CharSequence equationTextText = null;
      if (svText != null) {
        equationTextText = svText;
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equationText, equationTextText);
    }
  }
}
