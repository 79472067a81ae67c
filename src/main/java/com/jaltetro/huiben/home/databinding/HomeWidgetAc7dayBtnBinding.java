/*
 * Wraps layout home_widget_ac_7day_btn: its root ConstraintLayout plus a content TextView, an
 * ImageView and a second TextView. inflate hands the inflated view to bind, which finds the three
 * children by id in order. At the first one missing, bind throws NullPointerException with that
 * id's resource name.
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
 * View binding of layout home_widget_ac_7day_btn.
 */
public final class HomeWidgetAc7dayBtnBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.ImageView completeImage;

  @NonNull
  public final android.widget.TextView timePopText;

  private HomeWidgetAc7dayBtnBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.ImageView completeImage, @NonNull android.widget.TextView timePopText) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.completeImage = completeImage;
    this.timePopText = timePopText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetAc7dayBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidgetAc7dayBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching; addView below attaches only
    // on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.home_widget_ac_7day_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidgetAc7dayBtnBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up at each step, so after a break it names the missing view:
    // with timePopText absent the message ends in its id name.
    missingId: {
      id = R.id.tvContent;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.completeImage;
      android.widget.ImageView completeImage = ViewBindings.findChildViewById(rootView, id);
      if (completeImage == null) {
        break missingId;
      }

      id = R.id.timePopText;
      android.widget.TextView timePopText = ViewBindings.findChildViewById(rootView, id);
      if (timePopText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new HomeWidgetAc7dayBtnBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvContent, completeImage, timePopText);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
