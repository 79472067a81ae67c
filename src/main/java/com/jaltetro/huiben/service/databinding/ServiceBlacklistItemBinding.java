/*
 * Abstract data binding for the blacklist item layout. Its card view and text view are exposed as
 * public final fields that the constructor sets once. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with ServiceLayouts.blacklistItem; the three-argument form
 * passes DataBindingUtil's default component. The object that comes back is built through the
 * registered mappers, which for this layout create ServiceBlacklistItemBindingImpl.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceLayouts;

public abstract class ServiceBlacklistItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textView;

  protected ServiceBlacklistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.textView = textView;
  }

  @NonNull
  public static ServiceBlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Older overload that takes the binding component as a plain Object; the non-deprecated overload
   * delegates here.
   */
  @Deprecated
  @NonNull
  public static ServiceBlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceBlacklistItemBinding>inflateInternal(inflater, ServiceLayouts.blacklistItem, root, attachToRoot, component);
  }
}
