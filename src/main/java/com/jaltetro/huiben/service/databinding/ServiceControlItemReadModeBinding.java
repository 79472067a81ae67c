/*
 * Holds typed references to the views of the service_control_item_read_mode layout: three images,
 * two titles and a click view under a ConstraintLayout root. Callers either inflate the layout
 * through an inflate overload or pass an already inflated root to bind, and both paths end in
 * bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find. The fields are final and set once, so a binding refers to the views present when it
 * was made.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.service.R;

/**
 * View binding of layout service_control_item_read_mode.
 */
public final class ServiceControlItemReadModeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView imageFirst;

  @NonNull
  public final android.widget.ImageView imageSecond;

  @NonNull
  public final android.widget.ImageView imageThird;

  @NonNull
  public final android.widget.TextView titleFirst;

  @NonNull
  public final android.widget.TextView titleSecond;

  @NonNull
  public final android.view.View vClick;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ServiceControlItemReadModeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView imageFirst, @NonNull android.widget.ImageView imageSecond, @NonNull android.widget.ImageView imageThird, @NonNull android.widget.TextView titleFirst, @NonNull android.widget.TextView titleSecond, @NonNull android.view.View vClick) {
    this.rootView = rootView;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFirst = imageFirst;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
    this.vClick = vClick;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceControlItemReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceControlItemReadModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent with attach set to false so the inflater can build layout params from it,
    // and does the attaching separately below. When attachToParent is true the parent must not be
    // null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.service_control_item_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceControlItemReadModeBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the view that was missing.
    int id;
    // Each null lookup breaks out of this labeled block and skips the return. The lookup order
    // decides which id is reported when several views are absent.
    missingId: {
      id = R.id.imageFirst;
      android.widget.ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      android.widget.ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      android.widget.ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.titleFirst;
      android.widget.TextView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.titleSecond;
      android.widget.TextView titleSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      id = R.id.vClick;
      android.view.View vClick = ViewBindings.findChildViewById(rootView, id);
      if (vClick == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ServiceControlItemReadModeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageFirst, imageSecond, imageThird, titleFirst, titleSecond, vClick);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing vClick
    // is reported in package:id/vClick form rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
