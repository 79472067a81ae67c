/*
 * Binds layout home_layout_marketing_entrance: an ImageView, a PowerfulImageView, a TextView label
 * and a click view vClivk under a ConstraintLayout. bind looks up the four ids in field order and
 * throws a NullPointerException naming the first one absent. inflate builds the tree and then
 * calls bind, attaching to the parent only on request.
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
 * View binding of layout home_layout_marketing_entrance.
 */
public final class HomeLayoutMarketingEntranceBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivMarket;

  /**
   * Declared as PowerfulImageView, so the view with id ivNewComer must be that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivNewComer;

  @NonNull
  public final android.widget.TextView label;

  @NonNull
  public final android.view.View vClivk;

  private HomeLayoutMarketingEntranceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivMarket, @NonNull com.jaltetro.lib.widgets.image.power.PowerfulImageView ivNewComer, @NonNull android.widget.TextView label, @NonNull android.view.View vClivk) {
    this.rootView = rootView;
    this.ivMarket = ivMarket;
    this.ivNewComer = ivNewComer;
    this.label = label;
    this.vClivk = vClivk;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutMarketingEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutMarketingEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout_marketing_entrance, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutMarketingEntranceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search so that the error path names the view that was missing.
    missingId: {
      id = R.id.ivMarket;
      android.widget.ImageView ivMarket = ViewBindings.findChildViewById(rootView, id);
      if (ivMarket == null) {
        break missingId;
      }

      id = R.id.ivNewComer;
      com.jaltetro.lib.widgets.image.power.PowerfulImageView ivNewComer = ViewBindings.findChildViewById(rootView, id);
      if (ivNewComer == null) {
        break missingId;
      }

      id = R.id.label;
      android.widget.TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.vClivk;
      android.view.View vClivk = ViewBindings.findChildViewById(rootView, id);
      if (vClivk == null) {
        break missingId;
      }

      // All four lookups succeeded; the root cast requires a ConstraintLayout.
      return new HomeLayoutMarketingEntranceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivMarket, ivNewComer, label, vClivk);
    }
    // Example: with only vClivk missing, id equals R.id.vClivk when the block is left, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
