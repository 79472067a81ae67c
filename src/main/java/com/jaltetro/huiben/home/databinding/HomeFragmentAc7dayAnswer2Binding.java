/*
 * Declares the ViewDataBinding base for a fragment layout that holds two AnswerTextStepVIew
 * fields. The subclass passes in both views after mapping the layout, and each is kept in a final
 * field marked non-null.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.widget.AnswerTextStepVIew;

public abstract class HomeFragmentAc7dayAnswer2Binding extends ViewDataBinding {
  @NonNull
  public final AnswerTextStepVIew answerText1;

  @NonNull
  public final AnswerTextStepVIew answerText2;

  protected HomeFragmentAc7dayAnswer2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AnswerTextStepVIew answerText1, AnswerTextStepVIew answerText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerText1 = answerText1;
    this.answerText2 = answerText2;
  }
}
