/*
 * Data binding base for the share dialog layout. It holds the layout's three image views and title
 * text view, plus a bindable ShareDialog variable that only the concrete subclass's setter
 * assigns. The inflate overloads pass R.layout.service_dialog_share to
 * ViewDataBinding.inflateInternal. The bind overloads pass the same layout id to
 * ViewDataBinding.bind. The two-argument and three-argument forms fill in
 * DataBindingUtil.getDefaultComponent() as the binding component.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.R;

/**
 * Data binding of layout service_dialog_share: the views in the order ServiceDialogShareBindingImpl passes them.
 */
public abstract class ServiceDialogShareBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageOne;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageThree;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageTwo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView shareTitleText;

  /**
   * Read back through getShareDialog. Written only by the subclass's setShareDialog, so it stays
   * null until that setter runs.
   */
  @Bindable
  protected com.jaltetro.huiben.service.book.ShareDialog shareDialog;

  /**
   * The view arguments are stored as given; _localFieldCount goes to ViewDataBinding, which sizes
   * its observed-field tracking from it.
   */
  protected ServiceDialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageOne, androidx.appcompat.widget.AppCompatImageView imageThree, androidx.appcompat.widget.AppCompatImageView imageTwo, androidx.appcompat.widget.AppCompatTextView shareTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.shareTitleText = shareTitleText;
  }

  /**
   * Abstract here; the subclass assigns shareDialog and refreshes the views bound to it.
   */
  public abstract void setShareDialog(@Nullable com.jaltetro.huiben.service.book.ShareDialog shareDialog);

  @Nullable
  public com.jaltetro.huiben.service.book.ShareDialog getShareDialog() {
    return shareDialog;
  }

  @NonNull
  public static ServiceDialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the share dialog layout under root, attaching it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<ServiceDialogShareBinding>inflateInternal(inflater, R.layout.service_dialog_share, root, attachToRoot, component);
  }

  public static ServiceDialogShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDialogShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a service_dialog_share
    // layout.
    return (ServiceDialogShareBinding) bind(component, view, R.layout.service_dialog_share);
  }
}
