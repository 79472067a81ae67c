/*
 * Generated data-binding base for the layout search_fragment_result_video. It keeps the bar,
 * placeholder, container, list and the binding of the included no-result tips as final fields.
 * Static factories either inflate the layout through ViewDataBinding.inflateInternal or wrap an
 * existing root through ViewDataBinding.bind, always with this layout's id. The runtime then
 * builds SearchFragmentResultVideoBindingImpl, which fills the fields. Unlike the picture-book
 * result binding, there is no title field here.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.search.R;

/**
 * Data binding of layout search_fragment_result_video: the views it binds by id, in the order the Impl passes them.
 */
public abstract class SearchFragmentResultVideoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flBar;

  @NonNull
  public final android.view.View placeholderView;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Holds the included tips layout's own binding, not a view.
   */
  @NonNull
  public final com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding searchNoResultTips;

  /**
   * The field order here must match the slot order the Impl passes; a mismatch would cast the
   * wrong view.
   */
  protected SearchFragmentResultVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flBar, android.view.View placeholderView, android.widget.FrameLayout container, androidx.recyclerview.widget.RecyclerView recyclerView, com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding searchNoResultTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBar = flBar;
    this.placeholderView = placeholderView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchNoResultTips = searchNoResultTips;
  }

  /**
   * With attachToRoot true, the inflated root is added to root; with false, root only gives layout
   * params.
   */
  @NonNull
  public static SearchFragmentResultVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentResultVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentResultVideoBinding>inflateInternal(inflater, R.layout.search_fragment_result_video, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params apply until the root is added to a
   * container.
   */
  @NonNull
  public static SearchFragmentResultVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentResultVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentResultVideoBinding>inflateInternal(inflater, R.layout.search_fragment_result_video, null, false, component);
  }

  /**
   * Expects the root view of this layout; it does not inflate anything.
   */
  public static SearchFragmentResultVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentResultVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchFragmentResultVideoBinding) bind(component, view, R.layout.search_fragment_result_video);
  }
}
