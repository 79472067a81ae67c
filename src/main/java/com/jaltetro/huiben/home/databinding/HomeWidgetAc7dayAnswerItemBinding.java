/*
 * Wraps layout home_widget_ac_7day_answer_item in a binding holding its root ConstraintLayout and
 * six child views. Both inflate overloads inflate the layout and hand the result to bind, which
 * looks up each child by id in a fixed order. The first id not found stops the lookup and is
 * reported by resource name in a NullPointerException. When all are found, the root is cast to
 * ConstraintLayout and the binding is built.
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
 * View binding of layout home_widget_ac_7day_answer_item.
 */
public final class HomeWidgetAc7dayAnswerItemBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView frameImage;

  @NonNull
  public final android.widget.ImageView ivAnswer;

  @NonNull
  public final android.widget.ImageView statusImage;

  @NonNull
  public final android.widget.ImageView popBgImage;

  @NonNull
  public final android.widget.TextView apBtn;

  @NonNull
  public final android.view.View vBtnClick;

  private HomeWidgetAc7dayAnswerItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView frameImage, @NonNull android.widget.ImageView ivAnswer, @NonNull android.widget.ImageView statusImage, @NonNull android.widget.ImageView popBgImage, @NonNull android.widget.TextView apBtn, @NonNull android.view.View vBtnClick) {
    this.rootView = rootView;
    this.frameImage = frameImage;
    this.ivAnswer = ivAnswer;
    this.statusImage = statusImage;
    this.popBgImage = popBgImage;
    this.apBtn = apBtn;
    this.vBtnClick = vBtnClick;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetAc7dayAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout's root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidgetAc7dayAnswerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the parent's layout params; attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_widget_ac_7day_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidgetAc7dayAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id still holding the id that failed; if
    // ivAnswer is absent, for example, the message names the resource of R.id.ivAnswer.
    missingId: {
      id = R.id.frameImage;
      // findChildViewById searches only the root's children and their subtrees, not the root
      // itself.
      android.widget.ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.ivAnswer;
      android.widget.ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.statusImage;
      android.widget.ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.popBgImage;
      android.widget.ImageView popBgImage = ViewBindings.findChildViewById(rootView, id);
      if (popBgImage == null) {
        break missingId;
      }

      id = R.id.apBtn;
      android.widget.TextView apBtn = ViewBindings.findChildViewById(rootView, id);
      if (apBtn == null) {
        break missingId;
      }

      id = R.id.vBtnClick;
      android.view.View vBtnClick = ViewBindings.findChildViewById(rootView, id);
      if (vBtnClick == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new HomeWidgetAc7dayAnswerItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, frameImage, ivAnswer, statusImage, popBgImage, apBtn, vBtnClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
