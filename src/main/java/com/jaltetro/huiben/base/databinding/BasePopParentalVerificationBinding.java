/*
 * Gives typed access to layout base_pop_parental_verification: three views found by id (a close
 * image, an equation text and a result input) and two bound variables, the
 * ParentalVerifyPopupWindow and svText. In BasePopParentalVerificationBindingImpl, each setter
 * stores its value and marks it dirty, and only svText ever reaches a view, as the text of
 * equationText. The static factories come in pairs: one uses DataBindingUtil's default component,
 * and a deprecated one takes the component explicitly.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.R;

/**
 * Data binding of layout base_pop_parental_verification: the views it binds by id, in the order the Impl passes them.
 */
public abstract class BasePopParentalVerificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView equationText;

  @NonNull
  public final android.widget.EditText edResult;

  /**
   * Null until setPopupWindow is called; getPopupWindow reads it back.
   */
  @Bindable
  protected com.jaltetro.huiben.common.ParentalVerifyPopupWindow mPopupWindow;

  /**
   * Becomes the text of equationText at the next rebind; a null value sets null text on that view.
   */
  @Bindable
  protected java.lang.CharSequence mSvText;

  protected BasePopParentalVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.TextView equationText, android.widget.EditText edResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.equationText = equationText;
    this.edResult = edResult;
  }

  public abstract void setPopupWindow(@Nullable com.jaltetro.huiben.common.ParentalVerifyPopupWindow popupWindow);

  @Nullable
  public com.jaltetro.huiben.common.ParentalVerifyPopupWindow getPopupWindow() {
    return mPopupWindow;
  }

  public abstract void setSvText(@Nullable java.lang.CharSequence svText);

  @Nullable
  public java.lang.CharSequence getSvText() {
    return mSvText;
  }

  @NonNull
  public static BasePopParentalVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePopParentalVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasePopParentalVerificationBinding>inflateInternal(inflater, R.layout.base_pop_parental_verification, root, attachToRoot, component);
  }

  @NonNull
  public static BasePopParentalVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and without attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePopParentalVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BasePopParentalVerificationBinding>inflateInternal(inflater, R.layout.base_pop_parental_verification, null, false, component);
  }

  public static BasePopParentalVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasePopParentalVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from base_pop_parental_verification.
    return (BasePopParentalVerificationBinding) bind(component, view, R.layout.base_pop_parental_verification);
  }
}
