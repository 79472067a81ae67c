/*
 * Binds the usage panel layout, which holds an icon, five ReadTimeItemView rows, a divider and a
 * tip text. inflate creates the tree and passes its root to bind. bind requires each of the eight
 * children and builds the binding through the private constructor only after all are found.
 * Otherwise it throws a NullPointerException naming the first id that was not found. The fields
 * are final and set once, so an instance always holds the same views as the root it wraps.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;
import com.jaltetro.huiben.user.read.ReadTimeItemView;

public final class WidgetLayoutUsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The five rows are separate fields, usageItemFirst through usageItemFifth, each with its own
   * id, rather than a collection, so every row is addressed on its own.
   */
  @NonNull
  public final ReadTimeItemView usageItemFirst;

  @NonNull
  public final ReadTimeItemView usageItemSecond;

  @NonNull
  public final ReadTimeItemView usageItemThird;

  @NonNull
  public final ReadTimeItemView usageItemFourth;

  @NonNull
  public final ReadTimeItemView usageItemFifth;

  /**
   * Filled from the view with id usageDivider, not from an id named dividerView.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView tipText;

  private WidgetLayoutUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ReadTimeItemView usageItemFirst,
      @NonNull ReadTimeItemView usageItemSecond, @NonNull ReadTimeItemView usageItemThird,
      @NonNull ReadTimeItemView usageItemFourth, @NonNull ReadTimeItemView usageItemFifth,
      @NonNull View dividerView, @NonNull AppCompatTextView tipText) {
    this.rootView = rootView;
    this.icon = icon;
    this.usageItemFirst = usageItemFirst;
    this.usageItemSecond = usageItemSecond;
    this.usageItemThird = usageItemThird;
    this.usageItemFourth = usageItemFourth;
    this.usageItemFifth = usageItemFifth;
    this.dividerView = dividerView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false makes LayoutInflater return the inflated root instead of
   * parent, and that root is what bind must receive. Attaching is then done by hand, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static WidgetLayoutUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetLayoutUsage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: icon, the five rows, the divider, then tipText. The first null
   * leaves the labelled block with id still set to the id just tried. For example, a layout with
   * only four rows stops at usageItemFifth, and the message names that id. The cast to
   * ConstraintLayout happens only after every lookup succeeds.
   */
  @NonNull
  public static WidgetLayoutUsageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = CarBarViewIds.usageItemFirst;
      ReadTimeItemView usageItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (usageItemFirst == null) {
        break missingId;
      }

      id = CarBarViewIds.usageItemSecond;
      ReadTimeItemView usageItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (usageItemSecond == null) {
        break missingId;
      }

      id = CarBarViewIds.usageItemThird;
      ReadTimeItemView usageItemThird = ViewBindings.findChildViewById(rootView, id);
      if (usageItemThird == null) {
        break missingId;
      }

      id = CarBarViewIds.usageItemFourth;
      ReadTimeItemView usageItemFourth = ViewBindings.findChildViewById(rootView, id);
      if (usageItemFourth == null) {
        break missingId;
      }

      id = CarBarViewIds.usageItemFifth;
      ReadTimeItemView usageItemFifth = ViewBindings.findChildViewById(rootView, id);
      if (usageItemFifth == null) {
        break missingId;
      }

      id = CarBarViewIds.usageDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = CarBarViewIds.tipText;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new WidgetLayoutUsageBinding((ConstraintLayout) rootView, icon, usageItemFirst,
          usageItemSecond, usageItemThird, usageItemFourth, usageItemFifth, dividerView, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
