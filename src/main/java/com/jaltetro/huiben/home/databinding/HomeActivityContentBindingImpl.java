/*
 * Connects four views of the home content layout to click handlers on a HomeActivity that can be
 * set or replaced at any time. The constructor maps the inflated tree into thirteen slots using
 * the static id table and passes slots 1 to 12 to the superclass fields. It then builds four
 * listeners and calls invalidateAll. The listeners read mActivity on every click, so setActivity
 * only marks a dirty bit. executeBindings attaches the listeners only when the full-invalidate bit
 * 0x2 is set.
 */
package com.jaltetro.huiben.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

public class HomeActivityContentBindingImpl extends HomeActivityContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
    // twelve ids take slots 1 to 12 and mapBindings is asked for 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topContainer, 1);
    sViewsWithIds.put(R.id.popHeadView, 2);
    sViewsWithIds.put(R.id.tvAge, 3);
    sViewsWithIds.put(R.id.ivShop, 4);
    sViewsWithIds.put(R.id.closeImage, 5);
    sViewsWithIds.put(R.id.ivWelfare, 6);
    sViewsWithIds.put(R.id.ivPrivateDomain, 7);
    sViewsWithIds.put(R.id.rvTopBar, 8);
    sViewsWithIds.put(R.id.shelfRecycler, 9);
    sViewsWithIds.put(R.id.bottomContainer, 10);
    sViewsWithIds.put(R.id.cabinetView, 11);
    sViewsWithIds.put(R.id.acMarkingView, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final View.OnClickListener mTvAgeClickListener;
  @NonNull
  private final View.OnClickListener mIvShopClickListener;
  @NonNull
  private final View.OnClickListener mCloseImageClickListener;
  @NonNull
  private final View.OnClickListener mPopHeadViewClickListener;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeActivityContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private HomeActivityContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable is tracked, which matches onFieldChange returning
    // false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.jaltetro.huiben.home.content.HomePopHeadView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.jaltetro.lib.widgets.image.power.PowerfulImageView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (com.jaltetro.huiben.home.widget.HomeCabinetView) bindings[11]
        , (com.jaltetro.huiben.home.content.HomeAcMarkingView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    mTvAgeClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        // The activity is copied to a local before the null check, so the check and the call see
        // the same value even if setActivity runs in between. With no activity set, the click does
        // nothing.
        com.jaltetro.huiben.home.content.HomeActivity activity = mActivity;
        if (activity != null) {
          activity.onAgeClick(callbackArg_0);
        }
      }
    };
    mIvShopClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.home.content.HomeActivity activity = mActivity;
        if (activity != null) {
          activity.onShopClick();
        }
      }
    };
    mCloseImageClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.home.content.HomeActivity activity = mActivity;
        if (activity != null) {
          activity.onSearchClick();
        }
      }
    };
    mPopHeadViewClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View callbackArg_0) {
        com.jaltetro.huiben.home.content.HomeActivity activity = mActivity;
        if (activity != null) {
          activity.onUserCenterClick();
        }
      }
    };
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, replacing the all-ones starting value. Bit 0x2 means attach
      // the listeners, and bit 0x1 means the activity changed.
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
    // No id is recognised, so this returns false for every variable; the activity can only be set
    // through setActivity.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.jaltetro.huiben.home.content.HomeActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
      // Bit 0x1 alone does no work in executeBindings, because the existing listeners pick up the
      // new activity on their next click. The rebind request still schedules a pass that clears
      // the flag.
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
      // The flags are read and cleared under the lock, so a bit set by another thread after this
      // point is kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are final, so attaching them once on full invalidation is enough; a pass
    // started only by setActivity skips this block.
    if ((dirtyFlags & 0x2L) != 0) {
      this.tvAge.setOnClickListener(mTvAgeClickListener);
      this.ivShop.setOnClickListener(mIvShopClickListener);
      this.closeImage.setOnClickListener(mCloseImageClickListener);
      this.popHeadView.setOnClickListener(mPopHeadViewClickListener);
    }
  }
}
