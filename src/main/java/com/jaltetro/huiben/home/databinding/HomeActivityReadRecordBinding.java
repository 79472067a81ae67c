/*
 * Inflates, or attaches to, the read-record layout and exposes its four id-bound views as final
 * fields. Each inflate and bind overload without a component forwards to the deprecated overload
 * with DataBindingUtil's default component. That overload passes the layout id to ViewDataBinding,
 * which builds the concrete binding for this layout.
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
 * Data binding of layout home_activity_read_record: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityReadRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivTopTop;

  /**
   * The subclass constructor finds and casts the views before they arrive here. The local field
   * count is the number of observables the subclass tracks.
   */
  protected HomeActivityReadRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, androidx.constraintlayout.widget.ConstraintLayout topBar, androidx.recyclerview.widget.RecyclerView recyclerView, com.opensource.svgaplayer.SVGAImageView ivTopTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.topBar = topBar;
    this.recyclerView = recyclerView;
    this.ivTopTop = ivTopTop;
  }

  @NonNull
  public static HomeActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<HomeActivityReadRecordBinding>inflateInternal(inflater, R.layout.home_activity_read_record, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityReadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<HomeActivityReadRecordBinding>inflateInternal(inflater, R.layout.home_activity_read_record, null, false, component);
  }

  public static HomeActivityReadRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityReadRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of home_activity_read_record, because the layout id picks the
    // binding class and the cast relies on that.
    return (HomeActivityReadRecordBinding) bind(component, view, R.layout.home_activity_read_record);
  }
}
