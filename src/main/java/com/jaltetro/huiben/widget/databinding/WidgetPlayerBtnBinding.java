/*
 * Unlike the sibling bindings, this one takes its layout and id from the app's R class rather than
 * from LayoutRes2 and CarBarViewIds. inflate builds widget_player_btn and hands it to bind. bind
 * requires the svgaImage child and throws a NullPointerException naming the id when it is missing.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding of the answer player button: the root ConstraintLayout and its SVGA animation.
 */
public final class WidgetPlayerBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView svgaImage;

  private WidgetPlayerBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView svgaImage) {
    this.rootView = rootView;
    this.svgaImage = svgaImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only for layout params unless attachToParent is true. In that case the root is
   * added to parent, so parent must be non-null.
   */
  @NonNull
  public static WidgetPlayerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_player_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The constructor runs only after svgaImage is found, so a returned binding never holds a null
   * animation view. The root must be a ConstraintLayout for the cast.
   */
  @NonNull
  public static WidgetPlayerBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.svgaImage;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      return new WidgetPlayerBtnBinding((ConstraintLayout) rootView, svgaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
