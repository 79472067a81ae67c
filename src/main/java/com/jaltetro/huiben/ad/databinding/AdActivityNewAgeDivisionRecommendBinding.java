/*
 * Holds the nine views of layout ad_activity_new_age_division_recommend as public final fields,
 * with static inflate and bind calls. The inflate calls route to inflateInternal with
 * R.layout.ad_activity_new_age_division_recommend; those without a component use the default one
 * from DataBindingUtil. bind maps an existing tree instead of inflating. The subclass constructor
 * supplies the views in the parameter order of the protected constructor.
 */
package com.jaltetro.huiben.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

/**
 * Data binding of layout ad_activity_new_age_division_recommend: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdActivityNewAgeDivisionRecommendBinding extends ViewDataBinding {
  /**
   * bindings[1] in AdActivityNewAgeDivisionRecommendBindingImpl. The fields after it take slots 2
   * to 9 in declaration order, so ivRightBg is bindings[2] and tvToHome is bindings[9].
   */
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivRightBg;

  /**
   * The view with id periodLayout is cast to FrameLayout, so changing its type in the layout
   * requires changing this field.
   */
  @NonNull
  public final android.widget.FrameLayout periodLayout;

  @NonNull
  public final android.widget.TextView tvPeriod;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessage;

  @NonNull
  public final android.widget.FrameLayout albumTitleLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAlbum;

  /**
   * Typed as AgeDivisionFullFormatView from the agdivision.widget package; the view with id
   * fullFormatView must be that class, or the subclass cast throws ClassCastException.
   */
  @NonNull
  public final com.jaltetro.huiben.ad.agdivision.widget.AgeDivisionFullFormatView fullFormatView;

  @NonNull
  public final android.widget.TextView tvToHome;

  /**
   * Takes the views in the same order the subclass reads bindings[1] to bindings[9]; swapping two
   * parameters of one type would bind the wrong views without any error.
   */
  protected AdActivityNewAgeDivisionRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.ImageView ivRightBg, android.widget.FrameLayout periodLayout, android.widget.TextView tvPeriod, androidx.recyclerview.widget.RecyclerView rvMessage, android.widget.FrameLayout albumTitleLayout, androidx.recyclerview.widget.RecyclerView rvAlbum, com.jaltetro.huiben.ad.agdivision.widget.AgeDivisionFullFormatView fullFormatView, android.widget.TextView tvToHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivRightBg = ivRightBg;
    this.periodLayout = periodLayout;
    this.tvPeriod = tvPeriod;
    this.rvMessage = rvMessage;
    this.albumTitleLayout = albumTitleLayout;
    this.rvAlbum = rvAlbum;
    this.fullFormatView = fullFormatView;
    this.tvToHome = tvToHome;
  }

  @NonNull
  public static AdActivityNewAgeDivisionRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityNewAgeDivisionRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the recommend layout; with attachToRoot false, root only supplies layout parameters
    // and the tree is not added.
    return ViewDataBinding.<AdActivityNewAgeDivisionRecommendBinding>inflateInternal(inflater, R.layout.ad_activity_new_age_division_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static AdActivityNewAgeDivisionRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityNewAgeDivisionRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent and does not attach, so the caller must add getRoot() to a container or set it
    // as content.
    return ViewDataBinding.<AdActivityNewAgeDivisionRecommendBinding>inflateInternal(inflater, R.layout.ad_activity_new_age_division_recommend, null, false, component);
  }

  public static AdActivityNewAgeDivisionRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdActivityNewAgeDivisionRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // Produces a binding for a view already inflated from the recommend layout, rather than
    // inflating a new one.
    return (AdActivityNewAgeDivisionRecommendBinding) bind(component, view, R.layout.ad_activity_new_age_division_recommend);
  }
}
