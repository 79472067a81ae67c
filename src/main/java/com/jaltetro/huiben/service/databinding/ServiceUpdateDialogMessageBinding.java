/*
 * Typed view-binding base for an update dialog with a close button, a title, a version label, a
 * content text and cancel and enter buttons. A generated subclass passes in seven views. Five are
 * kept as public final fields: both buttons, the close button, the content and the version. The
 * button flow and the title text are accepted but not stored.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceUpdateDialogMessageBinding extends ViewDataBinding {

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Argument order must match the slot casts in the subclass. flowBtn and tvTitle are not assigned
   * to fields.
   */
  protected ServiceUpdateDialogMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount,  Button btnCancel, AppCompatImageButton btnClose,
      Button btnEnter, Flow flowBtn, TextView tvContent, TextView tvTitle, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.tvContent = tvContent;
    this.tvVersion = tvVersion;
  }

}
