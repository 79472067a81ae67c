/*
 * Binds the views of a setting-info list item to typed fields. bind looks up ten child views by
 * the ids in UserResourceIds, in a fixed order. Only when every one is found does it build the
 * binding through the private constructor, after which getRoot returns the ConstraintLayout root.
 * The first absent view stops the lookups and is reported as a NullPointerException naming that
 * view's resource.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jaltetro.huiben.user.UserResourceIds;

public final class UserItemSettingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatImageView tagImage;

  @NonNull
  public final SwitchMaterial switchButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View divider;

  private UserItemSettingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descText, @NonNull Flow flowLayout,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView arrowImage,
      @NonNull AppCompatImageView tagImage, @NonNull SwitchMaterial switchButton,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView valueText, @NonNull View divider) {
    this.rootView = rootView;
    this.descText = descText;
    this.flowLayout = flowLayout;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.tagImage = tagImage;
    this.switchButton = switchButton;
    this.nameText = nameText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated item view and inflates nothing itself, so that view must contain
   * every id looked up below or the call throws.
   */
  @NonNull
  public static UserItemSettingInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labelled block and skips the rest. For example, if
    // iconImage is absent, descText and flowLayout were already found, and id still equals
    // UserResourceIds.iconImage when control reaches the throw.
    missingId: {
      id = UserResourceIds.descText;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = UserResourceIds.flowLayout;
      Flow flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = UserResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = UserResourceIds.arrowImage;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = UserResourceIds.tagImage;
      AppCompatImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = UserResourceIds.switchButton;
      SwitchMaterial switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = UserResourceIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = UserResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = UserResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = UserResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast needs the root itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new UserItemSettingInfoBinding((ConstraintLayout) rootView, descText, flowLayout,
          iconImage, arrowImage, tagImage, switchButton, nameText, titleText, valueText, divider);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
