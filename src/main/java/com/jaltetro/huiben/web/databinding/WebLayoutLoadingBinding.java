/*
 * View binding for the loading layout. bind looks up the loading icon under the given root and
 * wraps the root and the icon in one object.
 */
package com.jaltetro.huiben.web.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.web.PathUtils;

public final class WebLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingIcon;

  private WebLayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingIcon) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view jump to one error path that names the id. Here the
    // icon is the only required view.
    missingId: {
      id = PathUtils.loadingIcon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException.
      return new WebLayoutLoadingBinding((LinearLayout) rootView, loadingIcon);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
