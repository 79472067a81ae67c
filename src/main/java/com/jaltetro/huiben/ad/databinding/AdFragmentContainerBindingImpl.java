/*
 * Concrete binding for ad_fragment_container. It maps the ten id views, builds three click
 * listeners once in the constructor, and attaches them to ivUpBg, btnNext and btnNextWrite on the
 * first bind. It uses two dirty bits: 0x1 marks a new fragment and 0x2 marks a full invalidation.
 * Only 0x2 leads to work in executeBindings. Each listener looks up mFragment when clicked instead
 * of capturing it, so a fragment set after binding still receives the clicks.
 */
package com.jaltetro.huiben.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

public class AdFragmentContainerBindingImpl extends AdFragmentContainerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 here must match both the casts in the private constructor and the parameter
    // order of the parent constructor.
    sViewsWithIds.put(R.id.ivContainerBg, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.subtitleText, 3);
    sViewsWithIds.put(R.id.slider, 4);
    sViewsWithIds.put(R.id.viewPager, 5);
    sViewsWithIds.put(R.id.layerUp, 6);
    sViewsWithIds.put(R.id.ivUpBg, 7);
    sViewsWithIds.put(R.id.confirmButton, 8);
    sViewsWithIds.put(R.id.btnNext, 9);
    sViewsWithIds.put(R.id.btnNextWrite, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Built once and reused, so setting the listener again after a later invalidateAll installs the
   * same objects.
   */
  @NonNull
  private final View.OnClickListener mIvUpBgClickListener;
  @NonNull
  private final View.OnClickListener mBtnNextClickListener;
  @NonNull
  private final View.OnClickListener mBtnNextWriteClickListener;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdFragmentContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root plus ten id views. A missing id leaves its slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private AdFragmentContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.jaltetro.huiben.widget.JJSlider) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared after mapping. setRootTag below then stores this binding on the
    // root.
    this.mboundView0.setTag(null);
    mIvUpBgClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // mFragment is copied to a local, so the null check and the call use the same reference.
        // With no fragment, the click is dropped.
        com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment fragment = mFragment;
        if (fragment != null) {
          fragment.onClick(callbackArg_0);
        }
      }
    };
    mBtnNextClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment fragment = mFragment;
        if (fragment != null) {
          fragment.onClick(callbackArg_0);
        }
      }
    };
    mBtnNextWriteClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment fragment = mFragment;
        if (fragment != null) {
          fragment.onClick(callbackArg_0);
        }
      }
    };
    setRootTag(root);
    // Ends the constructor with bit 0x2 set and a rebind requested, so the first executeBindings
    // attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 from setFragment is replaced. That bit has no
      // effect in executeBindings.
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
    // Returns false for every id and stores nothing, so the fragment can only be set through
    // setFragment.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment fragment) {
    // The field is written before the bit is set. A rebind triggered by this call therefore sees
    // the new fragment, and so do the listeners.
    this.mFragment = fragment;
    synchronized(this) {
      // OR keeps a pending 0x2 from the constructor, so the listeners are still attached if the
      // first bind has not run yet.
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
    // Listeners are attached only when 0x2 is set, that is, after invalidateAll; a setFragment
    // alone (0x1) leaves the views untouched. Example: the constructor sets 0x2, setFragment makes
    // it 0x3, the bind sees 0x3 & 0x2 = 0x2, attaches the three listeners, and the flags end at 0.
    if ((dirtyFlags & 0x2L) != 0) {
      this.ivUpBg.setOnClickListener(mIvUpBgClickListener);
      this.btnNext.setOnClickListener(mBtnNextClickListener);
      this.btnNextWrite.setOnClickListener(mBtnNextWriteClickListener);
    }
  }
}
