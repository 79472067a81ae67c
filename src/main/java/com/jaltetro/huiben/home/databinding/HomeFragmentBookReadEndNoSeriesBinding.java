/*
 * Exposes two views of the home_fragment_book_read_end_no_series layout: verticalText, of the
 * project's VerticalTextView type, and the rvList RecyclerView. The inflate overloads go to
 * ViewDataBinding.inflateInternal with this layout's id, under a parent or without one. The bind
 * overloads wrap an existing view through the library's lookup for that id. The concrete subclass
 * passes the two found views into the protected constructor, which fixes them in final fields.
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
 * Data binding of layout home_fragment_book_read_end_no_series: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeFragmentBookReadEndNoSeriesBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, like rvList. The declared type must match the layout
   * element, since the view arrives already typed.
   */
  @NonNull
  public final com.jaltetro.lib.widgets.text.VerticalTextView verticalText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * _localFieldCount sizes the library's observed-field table. The two views follow in field
   * order.
   */
  protected HomeFragmentBookReadEndNoSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.lib.widgets.text.VerticalTextView verticalText, androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.verticalText = verticalText;
    this.rvList = rvList;
  }

  @NonNull
  public static HomeFragmentBookReadEndNoSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBookReadEndNoSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or root only lends layout parameters. The
    // binding is returned either way.
    return ViewDataBinding.<HomeFragmentBookReadEndNoSeriesBinding>inflateInternal(inflater, R.layout.home_fragment_book_read_end_no_series, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBookReadEndNoSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBookReadEndNoSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.<HomeFragmentBookReadEndNoSeriesBinding>inflateInternal(inflater, R.layout.home_fragment_book_read_end_no_series, null, false, component);
  }

  public static HomeFragmentBookReadEndNoSeriesBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBookReadEndNoSeriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup using this class's own layout id.
    return (HomeFragmentBookReadEndNoSeriesBinding) bind(component, view, R.layout.home_fragment_book_read_end_no_series);
  }
}
