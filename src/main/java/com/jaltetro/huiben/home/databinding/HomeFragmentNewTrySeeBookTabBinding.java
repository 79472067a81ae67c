/*
 * Declares the view fields of the book-tab data binding and the static factories that create it.
 * Every inflate path ends in inflateInternal with this layout's resource id, and bind wraps a view
 * that is already inflated. Both leave the choice of concrete subclass to the library; for this
 * layout that is the Impl, which fills the four fields. The overloads without a component pass
 * DataBindingUtil's default component.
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
 * Data binding of layout home_fragment_new_try_see_book_tab: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeFragmentNewTrySeeBookTabBinding extends ViewDataBinding {
  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivContent;

  @NonNull
  public final android.widget.ImageView titleIcon;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookList;

  @NonNull
  public final android.view.View vClick;

  /**
   * The argument order must match the Impl, which passes bindings slots 1 to 4 in exactly this
   * order; _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected HomeFragmentNewTrySeeBookTabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.lib.widgets.image.power.PowerfulImageView ivContent, android.widget.ImageView titleIcon, androidx.recyclerview.widget.RecyclerView bookList, android.view.View vClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
    this.titleIcon = titleIcon;
    this.bookList = bookList;
    this.vClick = vClick;
  }

  @NonNull
  public static HomeFragmentNewTrySeeBookTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentNewTrySeeBookTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentNewTrySeeBookTabBinding>inflateInternal(inflater, R.layout.home_fragment_new_try_see_book_tab, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentNewTrySeeBookTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentNewTrySeeBookTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<HomeFragmentNewTrySeeBookTabBinding>inflateInternal(inflater, R.layout.home_fragment_new_try_see_book_tab, null, false, component);
  }

  public static HomeFragmentNewTrySeeBookTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentNewTrySeeBookTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from home_fragment_new_try_see_book_tab, since the
    // layout id is what selects the binding class.
    return (HomeFragmentNewTrySeeBookTabBinding) bind(component, view, R.layout.home_fragment_new_try_see_book_tab);
  }
}
