/*
 * Gives typed access to the one RecyclerView, childList, of the ad_fragment_child_like layout. The
 * inflate overloads build the view tree, and the bind overloads wrap an existing tree. All of them
 * reach a ViewDataBinding helper with R.layout.ad_fragment_child_like. The Impl subclass passes
 * the found view to the protected constructor.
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
 * Data binding of layout ad_fragment_child_like: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentChildLikeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView childList;

  /**
   * _localFieldCount counts the observables the binding watches; the Impl passes 0 because the
   * layout has no variables.
   */
  protected AdFragmentChildLikeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView childList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childList = childList;
  }

  @NonNull
  public static AdFragmentChildLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot decides whether the new tree is added
    // to root or only sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentChildLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and typing are left to ViewDataBinding, keyed by this layout id.
    return ViewDataBinding.<AdFragmentChildLikeBinding>inflateInternal(inflater, R.layout.ad_fragment_child_like, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentChildLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentChildLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<AdFragmentChildLikeBinding>inflateInternal(inflater, R.layout.ad_fragment_child_like, null, false, component);
  }

  public static AdFragmentChildLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentChildLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view whose layout is ad_fragment_child_like; another layout's
    // root would produce a different binding class.
    return (AdFragmentChildLikeBinding) bind(component, view, R.layout.ad_fragment_child_like);
  }
}
