/*
 * Declares the view fields of a layout built around a SurfaceView, plus a bindable fragment
 * variable that the Impl's click listeners forward to. The fragment is stored in
 * mAgeDivisionFragment, written by the Impl's setAgeDivisionFragment and read back with
 * getAgeDivisionFragment. Until it is set, clicks on the bound views do nothing. Static inflate
 * and bind methods resolve R.layout.ad_fragment_age_video to the generated Impl, defaulting the
 * component to DataBindingUtil.getDefaultComponent().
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
 * Data binding of layout ad_fragment_age_video: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentAgeVideoBinding extends ViewDataBinding {
  /**
   * A SurfaceView can only be drawn on between its holder's surfaceCreated and surfaceDestroyed
   * callbacks.
   */
  @NonNull
  public final android.view.SurfaceView videoSurface;

  @NonNull
  public final android.widget.TextView skipText;

  @NonNull
  public final android.widget.ImageView closeImage;

  @NonNull
  public final android.widget.ImageView ivToDetail;

  @NonNull
  public final android.widget.TextView tvCount;

  /**
   * The Impl's listeners for ivToDetail and tvCount read this at click time; while it is null,
   * those clicks are ignored.
   */
  @Bindable
  protected com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment mAgeDivisionFragment;

  protected AdFragmentAgeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.SurfaceView videoSurface, android.widget.TextView skipText, android.widget.ImageView closeImage, android.widget.ImageView ivToDetail, android.widget.TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoSurface = videoSurface;
    this.skipText = skipText;
    this.closeImage = closeImage;
    this.ivToDetail = ivToDetail;
    this.tvCount = tvCount;
  }

  /**
   * The Impl stores the fragment and requests a rebind. The already attached listeners pick up the
   * new value on the next click.
   */
  public abstract void setAgeDivisionFragment(@Nullable com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment ageDivisionFragment);

  @Nullable
  public com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionVideAdFragment getAgeDivisionFragment() {
    return mAgeDivisionFragment;
  }

  @NonNull
  public static AdFragmentAgeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeVideoBinding>inflateInternal(inflater, R.layout.ad_fragment_age_video, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentAgeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeVideoBinding>inflateInternal(inflater, R.layout.ad_fragment_age_video, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The fragment variable still has to be set
   * afterwards for clicks to reach it.
   */
  public static AdFragmentAgeVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentAgeVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdFragmentAgeVideoBinding) bind(component, view, R.layout.ad_fragment_age_video);
  }
}
