/*
 * Declares the ViewDataBinding base for a fragment layout that holds two AnswerImageStepView
 * fields. The subclass supplies both views after mapping the layout, and each is assigned once to
 * a final field.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.widget.AnswerImageStepView;

public abstract class HomeFragmentAc7dayAnswer1Binding extends ViewDataBinding {
  @NonNull
  public final AnswerImageStepView answer1;

  @NonNull
  public final AnswerImageStepView answer2;

  protected HomeFragmentAc7dayAnswer1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AnswerImageStepView answer1, AnswerImageStepView answer2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer1 = answer1;
    this.answer2 = answer2;
  }
}
