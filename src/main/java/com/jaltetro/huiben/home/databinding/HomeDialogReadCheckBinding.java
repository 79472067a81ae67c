/*
 * Declares the typed views of the read check dialog layout and the BookAuthDialog variable the
 * layout binds. Subclasses supply the views through the protected constructor. They also implement
 * setBookAuthDialog to store the variable and schedule a rebind. getBookAuthDialog reads the
 * stored value back, which is null until one is set.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.read.BookAuthDialog;
import com.jaltetro.lib.widgets.image.power.PowerfulImageView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class HomeDialogReadCheckBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final PowerfulImageView imageOne;

  @NonNull
  public final PowerfulImageView imageThree;

  @NonNull
  public final PowerfulImageView imageTwo;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Flow flow;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SVGAImageView svgaAnimation;

  /**
   * Bindable, so a subclass that calls notifyPropertyChanged with its BR id lets property
   * observers of this binding see the change. The concrete subclass reads this field each time a
   * click arrives.
   */
  @Bindable
  protected BookAuthDialog bookAuthDialog;

  /**
   * Arguments of the same type, such as the three PowerfulImageView ones and the four text views,
   * are matched by position only. The order here must therefore match the subclass call exactly.
   */
  protected HomeDialogReadCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, PowerfulImageView imageOne, AppCompatTextView textOne,
      PowerfulImageView imageTwo, ConstraintLayout rootLayout, Flow flow,
      PowerfulImageView imageThree, AppCompatImageView iconImage, SVGAImageView svgaAnimation,
      LinearLayout linearContainer, AppCompatTextView textTwo, AppCompatTextView textThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.imageOne = imageOne;
    this.textOne = textOne;
    this.imageTwo = imageTwo;
    this.rootLayout = rootLayout;
    this.flow = flow;
    this.imageThree = imageThree;
    this.iconImage = iconImage;
    this.svgaAnimation = svgaAnimation;
    this.linearContainer = linearContainer;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * Null is accepted; the concrete click handling then skips forwarding clicks.
   */
  public abstract void setBookAuthDialog(@Nullable BookAuthDialog bookAuthDialog);

  @Nullable
  public BookAuthDialog getBookAuthDialog() {
    return bookAuthDialog;
  }
}
