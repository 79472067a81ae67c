/*
 * Exposes the five named views of the story login dialog layout as public final fields: a Button,
 * an AppCompatImageButton, two ImageViews and an AppCompatTextView, each passed in once by a
 * subclass constructor.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class StoryDialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final ImageView loginBanner;

  @NonNull
  public final AppCompatTextView loginHint;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding before assigning
   * the five views in parameter order.
   */
  protected StoryDialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, AppCompatImageButton closeButton, ImageView loginLogo,
      ImageView loginBanner, AppCompatTextView loginHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.closeButton = closeButton;
    this.loginLogo = loginLogo;
    this.loginBanner = loginBanner;
    this.loginHint = loginHint;
  }
}
