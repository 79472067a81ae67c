/*
 * Declares the task-list layout's binding: five public views set once in the constructor, plus
 * static factories that either inflate the layout or wrap a view already inflated from it. Each
 * inflate and bind overload without a component passes DataBindingUtil's default component to its
 * deprecated twin, which calls into ViewDataBinding with the task_fragment_task_list layout id.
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
 * Data binding of layout task_fragment_task_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class TaskFragmentTaskListBinding extends ViewDataBinding {
  /**
   * TaskListFragment hands this image, together with the root, to the task module's
   * layoutBackground.
   */
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.FrameLayout frameContainer;

  /**
   * Gets a vertical LinearLayoutManager and a UserTaskAdapter in TaskListFragment.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerList;

  /**
   * Made visible in TaskListFragment when a finished load brings no tasks, and hidden when tasks
   * arrive.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupEmpty;

  /**
   * Its click plays a sound and asks the task module for the list again.
   */
  @NonNull
  public final android.widget.TextView buttonAction;

  protected TaskFragmentTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.FrameLayout frameContainer, androidx.recyclerview.widget.RecyclerView recyclerList, androidx.constraintlayout.widget.Group groupEmpty, android.widget.TextView buttonAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.frameContainer = frameContainer;
    this.recyclerList = recyclerList;
    this.groupEmpty = groupEmpty;
    this.buttonAction = buttonAction;
  }

  @NonNull
  public static TaskFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskFragmentTaskListBinding>inflateInternal(inflater, R.layout.task_fragment_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static TaskFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the view comes back unattached, without layout params from a
    // parent.
    return ViewDataBinding.<TaskFragmentTaskListBinding>inflateInternal(inflater, R.layout.task_fragment_task_list, null, false, component);
  }

  public static TaskFragmentTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskFragmentTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskFragmentTaskListBinding) bind(component, view, R.layout.task_fragment_task_list);
  }
}
