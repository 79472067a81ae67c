/*
 * Binds the retry layout without data binding. bind looks up the icon, button and text under a
 * given root, and only when all three are found does it build the final-field binding through the
 * private constructor.
 */
package com.jaltetro.huiben.plan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanReadPlanRetryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView retryIcon;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final TextView retryText;

  private PlanReadPlanRetryBinding(@NonNull View rootView, @NonNull AppCompatImageView retryIcon,
      @NonNull AppCompatButton retryButton, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.retryIcon = retryIcon;
    this.retryButton = retryButton;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanReadPlanRetryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // holding the first view that was not found.
    missingId: {
      id = ids.PlanViewIds.retryIcon;
      AppCompatImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = ids.PlanViewIds.retryButton;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ids.PlanViewIds.retryText;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      return new PlanReadPlanRetryBinding(rootView, retryIcon, retryButton, retryText);
    }
    // If retryButton is missing, id holds the retryButton id and the message names that resource.
    // getResourceName itself throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
