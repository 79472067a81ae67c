/*
 * Binds a layout that is merged into a parent supplied by the caller. inflate adds the layout's
 * children straight into parent and then binds parent itself, so getRoot returns that parent
 * rather than a view from this layout. bind needs an AppCompatImageView with id image and a
 * JoJoPagView with id pag among rootView's descendants. It throws a NullPointerException naming
 * the first one that is missing.
 */
package com.jaltetro.lib.widgets.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.jojopag.JoJoPagView;
import com.jaltetro.lib.widgets.base.R;

public final class WidgetLayoutPowerImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final JoJoPagView pag;

  private WidgetLayoutPowerImageViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull JoJoPagView pag) {
    this.rootView = rootView;
    this.image = image;
    this.pag = pag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutPowerImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks for null at run time, since the annotation alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent; its return value is not kept,
    // because bind searches parent directly.
    inflater.inflate(R.layout.widget_layout_power_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLayoutPowerImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pag;
      JoJoPagView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      return new WidgetLayoutPowerImageViewBinding(rootView, image, pag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
