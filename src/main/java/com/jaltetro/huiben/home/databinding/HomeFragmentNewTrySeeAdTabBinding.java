/*
 * Exposes the single pivAd view, of the project's PowerfulImageView type, from the
 * home_fragment_new_try_see_ad_tab layout. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal with this layout's id, either under a parent or without one. The
 * bind overloads wrap an existing view through the library's lookup for the same id. The concrete
 * binding passes the found view into the protected constructor, which fixes it in a final field.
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
 * Data binding of layout home_fragment_new_try_see_ad_tab: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeFragmentNewTrySeeAdTabBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor. The declared type must match the layout element, since
   * the view is passed in already typed.
   */
  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView pivAd;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observed-field table from
   * it.
   */
  protected HomeFragmentNewTrySeeAdTabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.lib.widgets.image.power.PowerfulImageView pivAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pivAd = pivAd;
  }

  @NonNull
  public static HomeFragmentNewTrySeeAdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentNewTrySeeAdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or root only lends layout parameters.
    // The binding is what comes back.
    return ViewDataBinding.<HomeFragmentNewTrySeeAdTabBinding>inflateInternal(inflater, R.layout.home_fragment_new_try_see_ad_tab, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentNewTrySeeAdTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentNewTrySeeAdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root are not resolved against a
    // container.
    return ViewDataBinding.<HomeFragmentNewTrySeeAdTabBinding>inflateInternal(inflater, R.layout.home_fragment_new_try_see_ad_tab, null, false, component);
  }

  public static HomeFragmentNewTrySeeAdTabBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentNewTrySeeAdTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed to this class's own layout id.
    return (HomeFragmentNewTrySeeAdTabBinding) bind(component, view, R.layout.home_fragment_new_try_see_ad_tab);
  }
}
