/*
 * Exposes seven views of the home_dialog_album_introduce layout: one close image view and six text
 * views (title, subtitle, and two heading and body pairs). Creation takes one of two paths. The
 * inflate overloads go through ViewDataBinding.inflateInternal with this layout id, either under a
 * parent or with no parent at all. The bind overloads wrap an already inflated view. In each case
 * the concrete subclass receives the found views and hands them to the protected constructor,
 * which fixes them in final public fields.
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
 * Data binding of layout home_dialog_album_introduce: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAlbumIntroduceBinding extends ViewDataBinding {
  /**
   * Set once by the constructor, like the other six fields. The declared types must match the
   * layout's elements, because the views are passed in already typed.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubTitle;

  @NonNull
  public final android.widget.TextView tvIntroduceTitle;

  @NonNull
  public final android.widget.TextView tvIntroduce;

  @NonNull
  public final android.widget.TextView tvRecommendTitle;

  @NonNull
  public final android.widget.TextView tvRecommend;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its observed-field table from it.
   * The seven views arrive in the same order as the fields are declared.
   */
  protected HomeDialogAlbumIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvTitle, android.widget.TextView tvSubTitle, android.widget.TextView tvIntroduceTitle, android.widget.TextView tvIntroduce, android.widget.TextView tvRecommendTitle, android.widget.TextView tvRecommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvIntroduceTitle = tvIntroduceTitle;
    this.tvIntroduce = tvIntroduce;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvRecommend = tvRecommend;
  }

  @NonNull
  public static HomeDialogAlbumIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless DataBindingUtil was given one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAlbumIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only lends layout
    // parameters. The binding, not the view, is returned.
    return ViewDataBinding.<HomeDialogAlbumIntroduceBinding>inflateInternal(inflater, R.layout.home_dialog_album_introduce, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAlbumIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form, for callers that attach the returned root themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAlbumIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater cannot resolve the layout_ attributes of the layout's
    // root against a container.
    return ViewDataBinding.<HomeDialogAlbumIntroduceBinding>inflateInternal(inflater, R.layout.home_dialog_album_introduce, null, false, component);
  }

  public static HomeDialogAlbumIntroduceBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAlbumIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the lookup using this class's own layout id.
    return (HomeDialogAlbumIntroduceBinding) bind(component, view, R.layout.home_dialog_album_introduce);
  }
}
