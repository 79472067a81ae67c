/*
 * Declares three view fields of one layout, two ImageViews and a TextView, and static factories
 * that inflate or bind that layout into its generated binding. Inflate overloads without a
 * component delegate to those taking DataBindingUtil.getDefaultComponent(), which call
 * inflateInternal with R.layout.ad_fragment_age_division_section_explain. bind resolves the view
 * through ViewDataBinding.bind with the same id. The concrete Impl assigns the fields once, in its
 * constructor, from its mapped slots.
 */
package com.jaltetro.huiben.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

/**
 * Data binding of layout ad_fragment_age_division_section_explain: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentAgeDivisionSectionExplainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSection;

  /**
   * This is an ImageView, and the binding attaches no listener to it, so any close behaviour comes
   * from a click listener the caller sets.
   */
  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView tvGetIt;

  /**
   * Field order follows the Impl's slots: ivSection is 1, btnClose is 2 and tvGetIt is 3.
   */
  protected AdFragmentAgeDivisionSectionExplainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSection, android.widget.ImageView btnClose, android.widget.TextView tvGetIt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSection = ivSection;
    this.btnClose = btnClose;
    this.tvGetIt = tvGetIt;
  }

  @NonNull
  public static AdFragmentAgeDivisionSectionExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionSectionExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeDivisionSectionExplainBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_section_explain, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentAgeDivisionSectionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent, so the caller must attach getRoot() where it belongs.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionSectionExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeDivisionSectionExplainBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_section_explain, null, false, component);
  }

  public static AdFragmentAgeDivisionSectionExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentAgeDivisionSectionExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime producing a subclass of this type for this layout id.
    return (AdFragmentAgeDivisionSectionExplainBinding) bind(component, view, R.layout.ad_fragment_age_division_section_explain);
  }
}
