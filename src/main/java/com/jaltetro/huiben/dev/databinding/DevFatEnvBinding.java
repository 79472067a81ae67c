/*
 * Abstract binding that exposes six views as public final fields: a button, an edit text, a
 * spinner, a switch and two text views. DevFatEnvBindingImpl resolves them from the inflated
 * layout and passes them in. The constructor stores them after the ViewDataBinding super call.
 */
package com.jaltetro.huiben.dev.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DevFatEnvBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final AppCompatTextView textViewFirst;

  @NonNull
  public final AppCompatTextView textViewSecond;

  /**
   * The argument order differs from the slot order the subclass maps, so the subclass picks each
   * argument by slot index rather than in sequence.
   */
  protected DevFatEnvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, AppCompatEditText editText, Spinner spinner, SwitchCompat switchCompat,
      AppCompatTextView textViewFirst, AppCompatTextView textViewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    this.spinner = spinner;
    this.switchCompat = switchCompat;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }
}
