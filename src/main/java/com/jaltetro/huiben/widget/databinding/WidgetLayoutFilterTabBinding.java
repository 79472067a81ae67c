/*
 * Binds the filter tab layout: a back icon, a frame, an icon, a container, a scroll view, three
 * FilterLabelItemView labels and a divider. inflate creates the tree and passes it to bind. bind
 * checks all nine children in declaration order and builds the binding only once every one is
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first id
 * that failed. Callers reach the views through the public final fields, and getRoot gives the
 * ConstraintLayout to place in a hierarchy.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;
import com.jaltetro.huiben.widget.filter.FilterLabelItemView;

public final class WidgetLayoutFilterTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from the iconImage id, while the separate icon field below uses the icon id, so the
   * two must not be swapped when the layout is edited.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ScrollView scrollView;

  /**
   * labelFirst, labelSecond and labelThird are distinct views with their own ids, and bind
   * requires each of them.
   */
  @NonNull
  public final FilterLabelItemView labelFirst;

  @NonNull
  public final FilterLabelItemView labelSecond;

  @NonNull
  public final FilterLabelItemView labelThird;

  /**
   * Filled from the view with id dividerView.
   */
  @NonNull
  public final View dividerView;

  private WidgetLayoutFilterTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull FrameLayout frame, @NonNull ImageView icon,
      @NonNull RelativeLayout container, @NonNull ScrollView scrollView,
      @NonNull FilterLabelItemView labelFirst, @NonNull FilterLabelItemView labelSecond,
      @NonNull FilterLabelItemView labelThird, @NonNull View dividerView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.frame = frame;
    this.icon = icon;
    this.container = container;
    this.scrollView = scrollView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated unattached so the returned view is the layout root that bind expects. A
   * non-null parent is required when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static WidgetLayoutFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetLayoutFilterTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup so the shared error path can report it. For example,
   * if labelSecond is absent, id is still labelSecond when the block is left, and the message
   * contains that id's resource name. A root that is not a ConstraintLayout passes every lookup
   * but fails the cast at construction.
   */
  @NonNull
  public static WidgetLayoutFilterTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.iconImage;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = CarBarViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = CarBarViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = CarBarViewIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = CarBarViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = CarBarViewIds.labelFirst;
      FilterLabelItemView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = CarBarViewIds.labelSecond;
      FilterLabelItemView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = CarBarViewIds.labelThird;
      FilterLabelItemView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = CarBarViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new WidgetLayoutFilterTabBinding((ConstraintLayout) rootView, backIcon, frame, icon,
          container, scrollView, labelFirst, labelSecond, labelThird, dividerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
