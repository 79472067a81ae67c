/*
 * Exposes five views of story_item_play_list_pad: an icon, a shapeable image, pagImage, and two
 * texts. Unlike the other bindings here, it offers only the inflate forms that take a parent and
 * attachToRoot, so callers must supply both. bind wraps a view already inflated from this layout.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.R;

/**
 * Data binding of layout story_item_play_list_pad: the views in the order StoryItemPlayListPadBindingImpl passes them.
 */
public abstract class StoryItemPlayListPadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iconImage;

  /**
   * A Material ShapeableImageView, whose corner shape comes from its shapeAppearance settings.
   */
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView shapeableImage;

  @NonNull
  public final com.jaltetro.jojopag.JoJoPagImageView pagImage;

  /**
   * secondaryText comes before primaryText in the constructor's parameter list, so a subclass must
   * pass the views in that order.
   */
  @NonNull
  public final android.widget.TextView secondaryText;

  @NonNull
  public final android.widget.TextView primaryText;

  /**
   * Only stores the views it is given; finding and casting them is left to the subclass.
   */
  protected StoryItemPlayListPadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iconImage, com.google.android.material.imageview.ShapeableImageView shapeableImage, com.jaltetro.jojopag.JoJoPagImageView pagImage, android.widget.TextView secondaryText, android.widget.TextView primaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.shapeableImage = shapeableImage;
    this.pagImage = pagImage;
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
  }

  @NonNull
  public static StoryItemPlayListPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryItemPlayListPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the caller's parent, so the root's layout_ attributes are resolved against
    // that parent even when attachToRoot is false.
    return ViewDataBinding.<StoryItemPlayListPadBinding>inflateInternal(inflater, R.layout.story_item_play_list_pad, root, attachToRoot, component);
  }

  public static StoryItemPlayListPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryItemPlayListPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class DataBindingUtil returns, and the cast narrows it
    // to this type.
    return (StoryItemPlayListPadBinding) bind(component, view, R.layout.story_item_play_list_pad);
  }
}
