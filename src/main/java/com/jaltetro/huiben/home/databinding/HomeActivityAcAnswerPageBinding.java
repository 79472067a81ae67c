/*
 * Binding of layout home_activity_ac_answer_page with no id views of its own, so only the root is
 * reachable, through the base class. The inflate overloads end in inflateInternal with that layout
 * and the bind overloads in ViewDataBinding.bind. The short forms pass DataBindingUtil's default
 * component.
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
 * Data binding of layout home_activity_ac_answer_page: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityAcAnswerPageBinding extends ViewDataBinding {
  /**
   * With no view fields to set, the constructor only forwards to the base class.
   */
  protected HomeActivityAcAnswerPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeActivityAcAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAcAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is the deprecated path; the short forms pass the default.
    return ViewDataBinding.<HomeActivityAcAnswerPageBinding>inflateInternal(inflater, R.layout.home_activity_ac_answer_page, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityAcAnswerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAcAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityAcAnswerPageBinding>inflateInternal(inflater, R.layout.home_activity_ac_answer_page, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static HomeActivityAcAnswerPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityAcAnswerPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view made from home_activity_ac_answer_page.
    return (HomeActivityAcAnswerPageBinding) bind(component, view, R.layout.home_activity_ac_answer_page);
  }
}
