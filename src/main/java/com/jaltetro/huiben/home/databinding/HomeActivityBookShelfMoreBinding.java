/*
 * Exposes the title, list and animated top image of the "more" shelf layout as final fields set
 * once by the subclass. Static factories either inflate R.layout.home_activity_book_shelf_more or
 * bind a view already inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand the layout id to
 * ViewDataBinding. No bindable variables are declared.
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
 * Data binding of layout home_activity_book_shelf_more: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityBookShelfMoreBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivTopTop;

  /**
   * Views come in the order titleText, rvList, ivTopTop, matching slots 1–3 of the subclass's
   * array. This order differs from the plain shelf binding, where the list is third.
   */
  protected HomeActivityBookShelfMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, androidx.recyclerview.widget.RecyclerView rvList, com.opensource.svgaplayer.SVGAImageView ivTopTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rvList = rvList;
    this.ivTopTop = ivTopTop;
  }

  @NonNull
  public static HomeActivityBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns it typed as this binding.
    return ViewDataBinding.<HomeActivityBookShelfMoreBinding>inflateInternal(inflater, R.layout.home_activity_book_shelf_more, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookShelfMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<HomeActivityBookShelfMoreBinding>inflateInternal(inflater, R.layout.home_activity_book_shelf_more, null, false, component);
  }

  public static HomeActivityBookShelfMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBookShelfMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from the "more" shelf layout.
    return (HomeActivityBookShelfMoreBinding) bind(component, view, R.layout.home_activity_book_shelf_more);
  }
}
