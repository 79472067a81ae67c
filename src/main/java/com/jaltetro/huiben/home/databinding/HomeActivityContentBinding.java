/*
 * Holds twelve view references of the home content layout plus one bindable value, the
 * HomeActivity. Static factories either inflate R.layout.home_activity_content or bind an existing
 * view. The views are final and set once through the protected constructor. The activity lives in
 * mActivity, which a subclass stores through setActivity and getActivity reads back. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, which
 * hand the layout id to ViewDataBinding.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_activity_content: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityContentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topContainer;

  @NonNull
  public final com.jaltetro.huiben.home.content.HomePopHeadView popHeadView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAge;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivShop;

  @NonNull
  public final android.widget.ImageView closeImage;

  @NonNull
  public final android.widget.ImageView ivWelfare;

  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivPrivateDomain;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTopBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView shelfRecycler;

  @NonNull
  public final android.widget.FrameLayout bottomContainer;

  @NonNull
  public final com.jaltetro.huiben.home.widget.HomeCabinetView cabinetView;

  @NonNull
  public final com.jaltetro.huiben.home.content.HomeAcMarkingView acMarkingView;

  @Bindable
  protected com.jaltetro.huiben.home.content.HomeActivity mActivity;

  /**
   * The twelve views must arrive in this exact order. Several share a type, such as rvTopBar and
   * shelfRecycler, or closeImage and ivWelfare, so a swap would compile but bind the wrong views.
   */
  protected HomeActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout topContainer, com.jaltetro.huiben.home.content.HomePopHeadView popHeadView, androidx.appcompat.widget.AppCompatTextView tvAge, com.opensource.svgaplayer.SVGAImageView ivShop, android.widget.ImageView closeImage, android.widget.ImageView ivWelfare, com.jaltetro.lib.widgets.image.power.PowerfulImageView ivPrivateDomain, androidx.recyclerview.widget.RecyclerView rvTopBar, androidx.recyclerview.widget.RecyclerView shelfRecycler, android.widget.FrameLayout bottomContainer, com.jaltetro.huiben.home.widget.HomeCabinetView cabinetView, com.jaltetro.huiben.home.content.HomeAcMarkingView acMarkingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topContainer = topContainer;
    this.popHeadView = popHeadView;
    this.tvAge = tvAge;
    this.ivShop = ivShop;
    this.closeImage = closeImage;
    this.ivWelfare = ivWelfare;
    this.ivPrivateDomain = ivPrivateDomain;
    this.rvTopBar = rvTopBar;
    this.shelfRecycler = shelfRecycler;
    this.bottomContainer = bottomContainer;
    this.cabinetView = cabinetView;
    this.acMarkingView = acMarkingView;
  }

  public abstract void setActivity(@Nullable com.jaltetro.huiben.home.content.HomeActivity activity);

  @Nullable
  public com.jaltetro.huiben.home.content.HomeActivity getActivity() {
    // Returns null until a subclass has stored an activity.
    return mActivity;
  }

  @NonNull
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<HomeActivityContentBinding>inflateInternal(inflater, R.layout.home_activity_content, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the returned root is detached and its layout parameters are not resolved against
    // a container.
    return ViewDataBinding.<HomeActivityContentBinding>inflateInternal(inflater, R.layout.home_activity_content, null, false, component);
  }

  public static HomeActivityContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the home content layout.
    return (HomeActivityContentBinding) bind(component, view, R.layout.home_activity_content);
  }
}
