/*
 * Generated data-binding base for the layout search_fragment_result_hb. It holds each view that
 * has an id as a final field and offers static factories that either inflate the layout or wrap a
 * root that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The data-binding
 * runtime then builds the concrete SearchFragmentResultHbBindingImpl, whose constructor fills
 * these fields.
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
 * Data binding of layout search_fragment_result_hb: the views it binds by id, in the order the Impl passes them.
 */
public abstract class SearchFragmentResultHbBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flBar;

  @NonNull
  public final android.view.View placeholderView;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Not a plain view: this is the binding of the included tips layout, built from that layout's
   * root view.
   */
  @NonNull
  public final com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding searchNoResultTips;

  /**
   * The no-result title, looked up by its own id apart from searchNoResultTips.
   */
  @NonNull
  public final android.widget.TextView noResultTipsTitle;

  /**
   * _localFieldCount is how many observable fields the binding watches, and the Impl passes 0.
   */
  protected SearchFragmentResultHbBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flBar, android.view.View placeholderView, android.widget.FrameLayout container, androidx.recyclerview.widget.RecyclerView recyclerView, com.jaltetro.huiben.search.databinding.SearchNoResultTipsBinding searchNoResultTips, android.widget.TextView noResultTipsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBar = flBar;
    this.placeholderView = placeholderView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchNoResultTips = searchNoResultTips;
    this.noResultTipsTitle = noResultTipsTitle;
  }

  /**
   * Uses the default DataBindingComponent set through DataBindingUtil. When attachToRoot is true
   * the inflated root is added to root; otherwise root only supplies layout params.
   */
  @NonNull
  public static SearchFragmentResultHbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentResultHbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentResultHbBinding>inflateInternal(inflater, R.layout.search_fragment_result_hb, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout params until
   * it is added somewhere.
   */
  @NonNull
  public static SearchFragmentResultHbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentResultHbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentResultHbBinding>inflateInternal(inflater, R.layout.search_fragment_result_hb, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout instead of inflating a new one.
   */
  public static SearchFragmentResultHbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentResultHbBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchFragmentResultHbBinding) bind(component, view, R.layout.search_fragment_result_hb);
  }
}
