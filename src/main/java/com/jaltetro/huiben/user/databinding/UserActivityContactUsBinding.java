/*
 * Exposes the seven id-bearing views of user_activity_contact_us as @NonNull fields and offers
 * inflate and bind factories; UserActivityContactUsBindingImpl fills the fields through the
 * protected constructor.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

/**
 * Data binding of layout user_activity_contact_us: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserActivityContactUsBinding extends ViewDataBinding {
  /**
   * btnBack is an ImageView, not a Button; the im-prefixed fields below are ImageViews too.
   */
  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView imKeFu;

  @NonNull
  public final android.widget.ImageView imPhone;

  @NonNull
  public final android.widget.ImageView imGZH;

  /**
   * tvUserServiceAgreement and tvDelectUser are plain TextViews.
   */
  @NonNull
  public final android.widget.TextView tvUserServiceAgreement;

  @NonNull
  public final android.widget.TextView tvDelectUser;

  /**
   * Arguments are assigned to the fields of the same name; UserActivityContactUsBindingImpl passes
   * bindings slots 1 to 7 in exactly this order, so a reordering here must be mirrored there.
   */
  protected UserActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView tvTitle, android.widget.ImageView imKeFu, android.widget.ImageView imPhone, android.widget.ImageView imGZH, android.widget.TextView tvUserServiceAgreement, android.widget.TextView tvDelectUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.imKeFu = imKeFu;
    this.imPhone = imPhone;
    this.imGZH = imGZH;
    this.tvUserServiceAgreement = tvUserServiceAgreement;
    this.tvDelectUser = tvDelectUser;
  }

  @NonNull
  public static UserActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityContactUsBinding>inflateInternal(inflater, R.layout.user_activity_contact_us, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent-less form: inflate(inflater, component) below inflates with a null root and
    // attachToRoot false, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserActivityContactUsBinding>inflateInternal(inflater, R.layout.user_activity_contact_us, null, false, component);
  }

  /**
   * Wraps a view already inflated from user_activity_contact_us with the default component.
   */
  public static UserActivityContactUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityContactUsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes layout id user_activity_contact_us to ViewDataBinding.bind and casts the result to
    // this type.
    return (UserActivityContactUsBinding) bind(component, view, R.layout.user_activity_contact_us);
  }
}
