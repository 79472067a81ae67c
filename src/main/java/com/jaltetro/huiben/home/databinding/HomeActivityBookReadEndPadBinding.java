/*
 * Typed view-binding base for a layout whose root holds a back button, a title bar, two animation
 * views, two action buttons, a count row, a list and a side bar. It is abstract: a generated
 * subclass finds each view and passes it to the constructor. The constructor receives seventeen
 * views but keeps none of them as fields, so this class exposes no view references of its own.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.widget.DrawableTextView;
import com.jaltetro.huiben.widget.VerticalTextView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class HomeActivityBookReadEndPadBinding extends ViewDataBinding {

  /**
   * Parameter order must match the casts in the subclass constructor, which picks each argument
   * from the bindings array by slot. Only the binding component, root and local field count reach
   * ViewDataBinding; every view argument is dropped after the call.
   */
  protected HomeActivityBookReadEndPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawableTextView btnAgain, DrawableTextView btnTrainingCamp,
      AppCompatImageView flBar, Flow flowBtn, Flow flowText, AppCompatImageView homeAppcompatImageView,
      SVGAImageView ivAnim, ImageButton ivBack, AppCompatTextView ivCountEnd,
      AppCompatTextView ivCountNum, AppCompatTextView ivCountStart, SVGAImageView ivFlowerAnim,
      AppCompatImageView ivListBg, AppCompatImageView ivTitleFlag, ConstraintLayout rlTitle,
      RecyclerView rvList, VerticalTextView tvBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
