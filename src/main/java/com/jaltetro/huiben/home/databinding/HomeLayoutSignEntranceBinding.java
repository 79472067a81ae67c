/*
 * Gives typed access to the signIcon image view in layout home_layout_sign_entrance, whose root is
 * a ConstraintLayout. Both inflate overloads inflate the layout and hand its root to bind, and
 * bind is the one place where the view tree is checked.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.R;

/**
 * View binding of layout home_layout_sign_entrance.
 */
public final class HomeLayoutSignEntranceBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView signIcon;

  private HomeLayoutSignEntranceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView signIcon) {
    this.rootView = rootView;
    this.signIcon = signIcon;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutSignEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutSignEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind needs. The parent only
    // lends layout parameters here. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.home_layout_sign_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutSignEntranceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A missing signIcon child ends in a NullPointerException that names the id's resource name. A
    // root that is not a ConstraintLayout fails at the cast below.
    android.widget.ImageView signIcon = ViewBindings.findChildViewById(rootView, R.id.signIcon);
    if (signIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.signIcon)));
    }
    return new HomeLayoutSignEntranceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, signIcon);
  }
}
