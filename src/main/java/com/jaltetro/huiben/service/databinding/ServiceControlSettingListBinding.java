/*
 * Holds typed references to the views of the service_control_setting_list layout: a content
 * container, an arrow image, and six views whose ids begin with ilSetting. inflate inflates the
 * layout and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind looks up eight children by id in a fixed order and throws a NullPointerException naming the
 * first one missing. The root itself is not looked up; it fills both rootView and constraintRoot.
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
 * View binding of layout service_control_setting_list.
 */
public final class ServiceControlSettingListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly. bind passes the root twice instead of finding this
   * view by id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  @NonNull
  public final android.widget.ImageView ivSettingArrow;

  /**
   * Typed only as View, so the caller has to reach anything inside it.
   */
  @NonNull
  public final android.view.View ilSettingTime;

  @NonNull
  public final android.view.View ilSettingTvProjection;

  @NonNull
  public final android.view.View ilSettingEye;

  @NonNull
  public final android.view.View ilSettingShare;

  @NonNull
  public final android.view.View ilSettingCollect;

  @NonNull
  public final android.view.View ilSettingFeedback;

  /**
   * Private, so only bind builds instances, after checking that each child is non-null.
   */
  private ServiceControlSettingListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintRoot, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContent, @NonNull android.widget.ImageView ivSettingArrow, @NonNull android.view.View ilSettingTime, @NonNull android.view.View ilSettingTvProjection, @NonNull android.view.View ilSettingEye, @NonNull android.view.View ilSettingShare, @NonNull android.view.View ilSettingCollect, @NonNull android.view.View ilSettingFeedback) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.clContent = clContent;
    this.ivSettingArrow = ivSettingArrow;
    this.ilSettingTime = ilSettingTime;
    this.ilSettingTvProjection = ilSettingTvProjection;
    this.ilSettingEye = ilSettingEye;
    this.ilSettingShare = ilSettingShare;
    this.ilSettingCollect = ilSettingCollect;
    this.ilSettingFeedback = ilSettingFeedback;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceControlSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceControlSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater uses the parent only for layout params, and
    // attaching happens below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.service_control_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceControlSettingListBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the exception after the block can name it.
    int id;
    // Every null result breaks out of this block before the constructor call. For example, if
    // ilSettingShare is absent, the first five lookups succeed and id is left at
    // R.id.ilSettingShare, so that name is reported.
    missingId: {
      id = R.id.clContent;
      androidx.constraintlayout.widget.ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivSettingArrow;
      android.widget.ImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.ilSettingTime;
      android.view.View ilSettingTime = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingTime == null) {
        break missingId;
      }

      id = R.id.ilSettingTvProjection;
      android.view.View ilSettingTvProjection = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingTvProjection == null) {
        break missingId;
      }

      id = R.id.ilSettingEye;
      android.view.View ilSettingEye = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingEye == null) {
        break missingId;
      }

      id = R.id.ilSettingShare;
      android.view.View ilSettingShare = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingShare == null) {
        break missingId;
      }

      id = R.id.ilSettingCollect;
      android.view.View ilSettingCollect = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingCollect == null) {
        break missingId;
      }

      id = R.id.ilSettingFeedback;
      android.view.View ilSettingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ilSettingFeedback == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout twice, once for the private root and once for
      // constraintRoot. A root of any other type throws ClassCastException.
      return new ServiceControlSettingListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, clContent, ivSettingArrow, ilSettingTime, ilSettingTvProjection, ilSettingEye, ilSettingShare, ilSettingCollect, ilSettingFeedback);
    }
    // getResourceName gives the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
