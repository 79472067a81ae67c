/*
 * Binds five views of a layout into AdFragmentAgeVideoBinding and routes clicks on ivToDetail and
 * tvCount to the fragment held in mAgeDivisionFragment. The constructor maps and casts the views,
 * creates both listeners once and calls invalidateAll, whose 0x2 bit makes the first
 * executeBindings attach the listeners. setAgeDivisionFragment stores the fragment and sets bit
 * 0x1. Because each listener reads the field when clicked, a later fragment change takes effect
 * without reattaching.
 */
package com.jaltetro.huiben.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

public class AdFragmentAgeVideoBindingImpl extends AdFragmentAgeVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoSurface, 1);
    sViewsWithIds.put(R.id.skipText, 2);
    sViewsWithIds.put(R.id.closeImage, 3);
    sViewsWithIds.put(R.id.ivToDetail, 4);
    sViewsWithIds.put(R.id.tvCount, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Created once per binding and attached in executeBindings. It forwards to the fragment's
   * onClick only when one is set.
   */
  @NonNull
  private final View.OnClickListener mIvToDetailClickListener;
  /**
   * Does the same forwarding as mIvToDetailClickListener, kept as a separate instance for tvCount.
   */
  @NonNull
  private final View.OnClickListener mTvCountClickListener;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdFragmentAgeVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AdFragmentAgeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.SurfaceView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    mIvToDetailClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // Copying the field to a local means the null check and the call see the same fragment,
        // even if the field is replaced in between.
        com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment ageDivisionFragment = mAgeDivisionFragment;
        if (ageDivisionFragment != null) {
          ageDivisionFragment.onClick(callbackArg_0);
        }
      }
    };
    mTvCountClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment ageDivisionFragment = mAgeDivisionFragment;
        if (ageDivisionFragment != null) {
          ageDivisionFragment.onClick(callbackArg_0);
        }
      }
    };
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x2, the bit executeBindings tests before attaching the listeners; 0x1 marks
      // a fragment change.
      mDirtyFlags = 0x2L;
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
    // Returns false for every id, so the fragment can only be supplied through
    // setAgeDivisionFragment.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setAgeDivisionFragment(@Nullable com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment ageDivisionFragment) {
    this.mAgeDivisionFragment = ageDivisionFragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // After construction the flags are 0x2, so the first pass attaches both listeners. A later
    // setAgeDivisionFragment leaves the flags at 0x1, and 0x1 & 0x2 is 0, so the listeners stay as
    // they are.
    if ((dirtyFlags & 0x2L) != 0) {
      this.ivToDetail.setOnClickListener(mIvToDetailClickListener);
      this.tvCount.setOnClickListener(mTvCountClickListener);
    }
  }
}
