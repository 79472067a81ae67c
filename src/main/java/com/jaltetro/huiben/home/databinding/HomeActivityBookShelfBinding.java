/*
 * Exposes the title text, card image and list of the book-shelf layout as final fields, set once
 * through the subclass constructor. Static factories either inflate
 * R.layout.home_activity_book_shelf or bind an existing view. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * into ViewDataBinding.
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
 * Data binding of layout home_activity_book_shelf: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityBookShelfBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView ivCard;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  /**
   * The three views arrive in the order titleText, ivCard, rvList, matching slots 1–3 of the
   * subclass's binding array. Reordering the parameters requires reordering the subclass's casts
   * too.
   */
  protected HomeActivityBookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView ivCard, androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.ivCard = ivCard;
    this.rvList = rvList;
  }

  @NonNull
  public static HomeActivityBookShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // the layout parameters.
    return ViewDataBinding.<HomeActivityBookShelfBinding>inflateInternal(inflater, R.layout.home_activity_book_shelf, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root comes back detached and its layout parameters are not resolved against a
    // container.
    return ViewDataBinding.<HomeActivityBookShelfBinding>inflateInternal(inflater, R.layout.home_activity_book_shelf, null, false, component);
  }

  public static HomeActivityBookShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBookShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the book-shelf layout.
    return (HomeActivityBookShelfBinding) bind(component, view, R.layout.home_activity_book_shelf);
  }
}
