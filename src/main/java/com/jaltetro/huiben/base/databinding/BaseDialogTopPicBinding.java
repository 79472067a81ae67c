/*
 * Gives typed access to the views of layout base_dialog_top_pic and to its one bound variable, a
 * TopPictureDialog. A concrete subclass maps the inflated tree and passes each view to the
 * protected constructor, which stores them in final fields. The static inflate and bind methods
 * create that subclass through DataBindingUtil for this layout id. Because the view fields are
 * non-null once built, a caller can attach listeners to the buttons right after inflating.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.base.R;

/**
 * Data binding of layout base_dialog_top_pic: the views in the order BaseDialogTopPicBindingImpl passes them.
 */
public abstract class BaseDialogTopPicBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton closeButton;

  @NonNull
  public final android.widget.Button confirmButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutBackground;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow layoutFooter;

  @NonNull
  public final android.widget.ImageView ivPicture;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Read back by getDialog; it stays null until a subclass assigns it.
   */
  @Bindable
  protected com.jaltetro.huiben.common.TopPictureDialog dialog;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The views arrive in the
   * order of the fields above and are stored as given.
   */
  protected BaseDialogTopPicBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button cancelButton, androidx.appcompat.widget.AppCompatImageButton closeButton, android.widget.Button confirmButton, androidx.constraintlayout.widget.ConstraintLayout layoutBackground, androidx.constraintlayout.helper.widget.Flow layoutFooter, android.widget.ImageView ivPicture, android.widget.TextView tvContent, android.widget.TextView tipText, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.layoutBackground = layoutBackground;
    this.layoutFooter = layoutFooter;
    this.ivPicture = ivPicture;
    this.tvContent = tvContent;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  public abstract void setDialog(@Nullable com.jaltetro.huiben.common.TopPictureDialog dialog);

  @Nullable
  public com.jaltetro.huiben.common.TopPictureDialog getDialog() {
    return dialog;
  }

  @NonNull
  public static BaseDialogTopPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. As with LayoutInflater, root only supplies
    // layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogTopPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id comes from the base module's R, not the app's. inflateInternal returns the
    // binding that DataBindingUtil maps to this layout, typed as this class.
    return ViewDataBinding.<BaseDialogTopPicBinding>inflateInternal(inflater, R.layout.base_dialog_top_pic, root, attachToRoot, component);
  }

  public static BaseDialogTopPicBinding bind(@NonNull View view) {
    // Binds a view already inflated from base_dialog_top_pic, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseDialogTopPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from this same layout.
    return (BaseDialogTopPicBinding) bind(component, view, R.layout.base_dialog_top_pic);
  }
}
