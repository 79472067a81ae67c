/*
 * Holds the twelve id views of home_activity_ac_sign and creates the binding from that layout.
 * Among the views are a ConstraintLayout Flow helper, an SVGAImageView, three AniBookCoverView
 * fields and a TextView named btnRetry. Each inflate overload ends in inflateInternal with that
 * layout and each bind overload in ViewDataBinding.bind; the short forms pass DataBindingUtil's
 * default component. The views are found by a subclass and handed to the protected constructor.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_activity_ac_sign: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityAcSignBinding extends ViewDataBinding {
  /**
   * Each view field is final, non-null and set once in the constructor.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBg;

  @NonNull
  public final com.jaltetro.huiben.widget.BackIcon backIcon;

  /**
   * A Flow helper lays out the views it references; it does not hold them as children.
   */
  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow contentFlow;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivFlame;

  @NonNull
  public final android.widget.ImageView ivTextBg;

  @NonNull
  public final android.widget.TextView tvDay;

  @NonNull
  public final android.widget.ImageView ivContent;

  @NonNull
  public final com.jaltetro.huiben.widget.BubbleTextView bubbleText;

  /**
   * book1 to book3 are three separate fields, not a list, so code that fills them has to address
   * each one.
   */
  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView book1;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView book2;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView book3;

  @NonNull
  public final android.widget.TextView btnRetry;

  /**
   * The arguments must follow the Impl's casts of slots 1 to 12. Several views share a type
   * (ImageView, TextView, AniBookCoverView), so swapping two of them would still compile.
   */
  protected HomeActivityAcSignBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivBg, com.jaltetro.huiben.widget.BackIcon backIcon, androidx.constraintlayout.helper.widget.Flow contentFlow, com.opensource.svgaplayer.SVGAImageView ivFlame, android.widget.ImageView ivTextBg, android.widget.TextView tvDay, android.widget.ImageView ivContent, com.jaltetro.huiben.widget.BubbleTextView bubbleText, com.jaltetro.huiben.widget.AniBookCoverView book1, com.jaltetro.huiben.widget.AniBookCoverView book2, com.jaltetro.huiben.widget.AniBookCoverView book3, android.widget.TextView btnRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.backIcon = backIcon;
    this.contentFlow = contentFlow;
    this.ivFlame = ivFlame;
    this.ivTextBg = ivTextBg;
    this.tvDay = tvDay;
    this.ivContent = ivContent;
    this.bubbleText = bubbleText;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
    this.btnRetry = btnRetry;
  }

  @NonNull
  public static HomeActivityAcSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAcSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is the deprecated path; both short forms pass the default.
    return ViewDataBinding.<HomeActivityAcSignBinding>inflateInternal(inflater, R.layout.home_activity_ac_sign, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityAcSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAcSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is left unattached.
    return ViewDataBinding.<HomeActivityAcSignBinding>inflateInternal(inflater, R.layout.home_activity_ac_sign, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static HomeActivityAcSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityAcSignBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view made from home_activity_ac_sign.
    return (HomeActivityAcSignBinding) bind(component, view, R.layout.home_activity_ac_sign);
  }
}
