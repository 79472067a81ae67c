/*
 * Wraps a no-result tip layout whose root is a FrameLayout, finding its icon and text children by
 * id. bind fails with a NullPointerException naming the first child it cannot find.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.search.SearchViewIds;

public final class SearchNoResultTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipText;

  private SearchNoResultTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView tipIcon,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNoResultTipsBinding bind(@NonNull View rootView) {
    // on leaving the block, id holds the id of the view that was not found
    int id;
    missingId: {
      id = SearchViewIds.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = SearchViewIds.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new SearchNoResultTipsBinding((FrameLayout) rootView, tipIcon, tipText);
    }
    // For example, if tip_icon is absent the block breaks at once and id still holds tip_icon, so
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
