/*
 * Holds the two text views of the usage-time layout under its LinearLayout root. Both inflate
 * overloads end in bind, which checks each required id and fails with the resource name of the
 * first view it can't find.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.user.R;

/**
 * View binding of layout user_layout_usage_time.
 */
public final class UserLayoutUsageTimeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTop;

  @NonNull
  public final android.widget.TextView tvBottom;

  private UserLayoutUsageTimeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTop, @NonNull android.widget.TextView tvBottom) {
    this.rootView = rootView;
    this.tvTop = tvTop;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutUsageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutUsageTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.user_layout_usage_time, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutUsageTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view: with tvTop
    // present and tvBottom absent, the message names tvBottom.
    missingId: {
      id = R.id.tvTop;
      android.widget.TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      android.widget.TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      // A root that isn't a LinearLayout fails here with a ClassCastException.
      return new UserLayoutUsageTimeBinding((android.widget.LinearLayout) rootView, tvTop, tvBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
