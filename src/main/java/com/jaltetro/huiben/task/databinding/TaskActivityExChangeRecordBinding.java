/*
 * Gives typed access to the seventeen views of the task_activity_ex_change_record layout: images,
 * texts, a close button, a record list, and two ConstraintLayout helpers. Unlike most bindings
 * here, it has only the inflate forms that take a parent and attachToRoot; both reach
 * inflateInternal with this layout id, the shorter one with the default component. bind wraps an
 * already inflated view through the same id. The constructor stores each view exactly as the
 * subclass passes it, so the parameter order is the contract.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.R;

/**
 * Data binding of layout task_activity_ex_change_record: the views in the order TaskActivityExChangeRecordBindingImpl passes them.
 */
public abstract class TaskActivityExChangeRecordBinding extends ViewDataBinding {
  /**
   * The FrameLayout with id record_container in the layout.
   */
  @NonNull
  public final android.widget.FrameLayout recordContainer;

  /**
   * A ConstraintLayout Group: visibility or elevation set on it is applied to every view it
   * references, so hiding the group hides those views together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group recordGroup;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView recordImage;

  /**
   * The one button among these views; the other image fields are AppCompatImageViews, not buttons.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton closeButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView recordIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView pageBackground;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView badgeImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView recordDecorImage;

  /**
   * The RecyclerView shows nothing until an adapter and a layout manager are set on it, either in
   * code or in the layout.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recordList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView recordTitleImage;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references according to its own
   * layout attributes rather than their individual constraints.
   */
  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow recordFlow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordTipText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordNameText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordTimeText;

  /**
   * The field that holds the empty-state text view of the layout.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordEmptyText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordStatusText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView recordTitleText;

  /**
   * Seventeen view parameters follow the local field count. The subclass must pass them in this
   * exact order and with these types, and each one is stored unchanged.
   */
  protected TaskActivityExChangeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout recordContainer, androidx.constraintlayout.widget.Group recordGroup, androidx.appcompat.widget.AppCompatImageView recordImage, androidx.appcompat.widget.AppCompatImageButton closeButton, androidx.appcompat.widget.AppCompatImageView recordIcon, androidx.appcompat.widget.AppCompatImageView pageBackground, androidx.appcompat.widget.AppCompatImageView badgeImage, androidx.appcompat.widget.AppCompatImageView recordDecorImage, androidx.recyclerview.widget.RecyclerView recordList, androidx.appcompat.widget.AppCompatImageView recordTitleImage, androidx.constraintlayout.helper.widget.Flow recordFlow, androidx.appcompat.widget.AppCompatTextView recordTipText, androidx.appcompat.widget.AppCompatTextView recordNameText, androidx.appcompat.widget.AppCompatTextView recordTimeText, androidx.appcompat.widget.AppCompatTextView recordEmptyText, androidx.appcompat.widget.AppCompatTextView recordStatusText, androidx.appcompat.widget.AppCompatTextView recordTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordContainer = recordContainer;
    this.recordGroup = recordGroup;
    this.recordImage = recordImage;
    this.closeButton = closeButton;
    this.recordIcon = recordIcon;
    this.pageBackground = pageBackground;
    this.badgeImage = badgeImage;
    this.recordDecorImage = recordDecorImage;
    this.recordList = recordList;
    this.recordTitleImage = recordTitleImage;
    this.recordFlow = recordFlow;
    this.recordTipText = recordTipText;
    this.recordNameText = recordNameText;
    this.recordTimeText = recordTimeText;
    this.recordEmptyText = recordEmptyText;
    this.recordStatusText = recordStatusText;
    this.recordTitleText = recordTitleText;
  }

  @NonNull
  public static TaskActivityExChangeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskActivityExChangeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under the given parent, so the root's layout_ attributes are resolved
    // against it, and attaches it only if attachToRoot is true.
    return ViewDataBinding.<TaskActivityExChangeRecordBinding>inflateInternal(inflater, R.layout.task_activity_ex_change_record, root, attachToRoot, component);
  }

  public static TaskActivityExChangeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskActivityExChangeRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil chooses the class by this layout id, and the cast narrows the result.
    return (TaskActivityExChangeRecordBinding) bind(component, view, R.layout.task_activity_ex_change_record);
  }
}
