/*
 * Binds a back-icon layout whose FrameLayout root holds one AppCompatImageButton. inflate builds
 * the layout and passes it to bind. bind requires the backButton child and throws a
 * NullPointerException naming the id when it is absent. The root must be a FrameLayout rather than
 * the ConstraintLayout the other bindings here use.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;

public final class WidgetViewBackIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  private WidgetViewBackIconBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent provides layout params, and only with attachToParent true is the root added to it, in
   * which case parent must be non-null.
   */
  @NonNull
  public static WidgetViewBackIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetViewBackIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The binding is built only after backButton is found, so a returned instance always exposes a
   * non-null button.
   */
  @NonNull
  public static WidgetViewBackIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new WidgetViewBackIconBinding((FrameLayout) rootView, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
