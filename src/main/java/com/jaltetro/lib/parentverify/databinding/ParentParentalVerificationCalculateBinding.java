/*
 * Binds the parent_parental_verification_calculate layout to typed fields: a ConstraintLayout root
 * holding a close image button, a delete button, ten digit buttons btnNum0 to btnNum9, an edit
 * text, two text views and a plain background view. inflate builds the view tree and then calls
 * bind, and bind can also wrap a root inflated elsewhere. bind looks up the sixteen children in a
 * fixed order and returns a binding only when all of them exist. The first absent child stops the
 * lookups and produces a NullPointerException naming its id.
 */
package com.jaltetro.lib.parentverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.lib.parentverify.R;

public final class ParentParentalVerificationCalculateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's root class so callers get a
   * ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnDel;

  @NonNull
  public final AppCompatButton btnNum0;

  @NonNull
  public final AppCompatButton btnNum1;

  @NonNull
  public final AppCompatButton btnNum2;

  @NonNull
  public final AppCompatButton btnNum3;

  @NonNull
  public final AppCompatButton btnNum4;

  @NonNull
  public final AppCompatButton btnNum5;

  @NonNull
  public final AppCompatButton btnNum6;

  @NonNull
  public final AppCompatButton btnNum7;

  @NonNull
  public final AppCompatButton btnNum8;

  @NonNull
  public final AppCompatButton btnNum9;

  @NonNull
  public final AppCompatEditText edResult;

  @NonNull
  public final AppCompatTextView ivTitle;

  @NonNull
  public final AppCompatTextView tvEquation;

  @NonNull
  public final View vBg;

  /**
   * Private, so instances come only from bind after every child has been found. The arguments
   * follow the order of the lookups in bind.
   */
  private ParentParentalVerificationCalculateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatButton btnDel,
      @NonNull AppCompatButton btnNum0, @NonNull AppCompatButton btnNum1,
      @NonNull AppCompatButton btnNum2, @NonNull AppCompatButton btnNum3,
      @NonNull AppCompatButton btnNum4, @NonNull AppCompatButton btnNum5,
      @NonNull AppCompatButton btnNum6, @NonNull AppCompatButton btnNum7,
      @NonNull AppCompatButton btnNum8, @NonNull AppCompatButton btnNum9,
      @NonNull AppCompatEditText edResult, @NonNull AppCompatTextView ivTitle,
      @NonNull AppCompatTextView tvEquation, @NonNull View vBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDel = btnDel;
    this.btnNum0 = btnNum0;
    this.btnNum1 = btnNum1;
    this.btnNum2 = btnNum2;
    this.btnNum3 = btnNum3;
    this.btnNum4 = btnNum4;
    this.btnNum5 = btnNum5;
    this.btnNum6 = btnNum6;
    this.btnNum7 = btnNum7;
    this.btnNum8 = btnNum8;
    this.btnNum9 = btnNum9;
    this.edResult = edResult;
    this.ivTitle = ivTitle;
    this.tvEquation = tvEquation;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentParentalVerificationCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentParentalVerificationCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. The manual
    // addView afterwards means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.parent_parental_verification_calculate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentParentalVerificationCalculateBinding bind(@NonNull View rootView) {
    // id records the child currently being looked up. Each break leaves it at the failed one so
    // the message below can name it.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDel;
      AppCompatButton btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // Digit buttons are checked from btnNum0 up to btnNum9. Example: with btnNum0 to btnNum4
      // present and btnNum5 missing, id is R.id.btnNum5 at the break, and btnNum6 onward are never
      // looked up.
      id = R.id.btnNum0;
      AppCompatButton btnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum0 == null) {
        break missingId;
      }

      id = R.id.btnNum1;
      AppCompatButton btnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum1 == null) {
        break missingId;
      }

      id = R.id.btnNum2;
      AppCompatButton btnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum2 == null) {
        break missingId;
      }

      id = R.id.btnNum3;
      AppCompatButton btnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum3 == null) {
        break missingId;
      }

      id = R.id.btnNum4;
      AppCompatButton btnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum4 == null) {
        break missingId;
      }

      id = R.id.btnNum5;
      AppCompatButton btnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum5 == null) {
        break missingId;
      }

      id = R.id.btnNum6;
      AppCompatButton btnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum6 == null) {
        break missingId;
      }

      id = R.id.btnNum7;
      AppCompatButton btnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum7 == null) {
        break missingId;
      }

      id = R.id.btnNum8;
      AppCompatButton btnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum8 == null) {
        break missingId;
      }

      id = R.id.btnNum9;
      AppCompatButton btnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum9 == null) {
        break missingId;
      }

      id = R.id.edResult;
      AppCompatEditText edResult = ViewBindings.findChildViewById(rootView, id);
      if (edResult == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatTextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tvEquation;
      AppCompatTextView tvEquation = ViewBindings.findChildViewById(rootView, id);
      if (tvEquation == null) {
        break missingId;
      }

      id = R.id.vBg;
      // vBg is fetched as a plain View, so a view of any type with this id satisfies the lookup.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all sixteen lookups succeed. A missing
      // child is therefore reported before a wrong root type would raise ClassCastException.
      return new ParentParentalVerificationCalculateBinding((ConstraintLayout) rootView, btnClose,
          btnDel, btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8,
          btnNum9, edResult, ivTitle, tvEquation, vBg);
    }
    // getResourceName yields the package:id/entry form, so for the example above the message ends
    // in :id/btnNum5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
