/*
 * Binds a layout holding an AnswerPlayerButton, four images, a text view and a View named
 * vBtnClick. inflate builds the layout and passes it to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all seven are found. If any lookup fails, bind
 * stops and throws with the resource name of the first missing view.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.R;
import com.jaltetro.huiben.widget.AnswerPlayerButton;

public final class HomeWidgetAc7dayAnswerItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AnswerPlayerButton btnPlay;

  @NonNull
  public final AppCompatImageView ivAnswerBg;

  @NonNull
  public final AppCompatImageView ivAudioBg;

  @NonNull
  public final AppCompatImageView ivFrame1;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final View vBtnClick;

  private HomeWidgetAc7dayAnswerItem2Binding(@NonNull ConstraintLayout root,
      @NonNull AnswerPlayerButton btnPlay, @NonNull AppCompatImageView ivAnswerBg,
      @NonNull AppCompatImageView ivAudioBg, @NonNull AppCompatImageView ivFrame1,
      @NonNull AppCompatImageView ivStatus, @NonNull AppCompatTextView tvAnswer,
      @NonNull View vBtnClick) {
    this.root = root;
    this.btnPlay = btnPlay;
    this.ivAnswerBg = ivAnswerBg;
    this.ivAudioBg = ivAudioBg;
    this.ivFrame1 = ivFrame1;
    this.ivStatus = ivStatus;
    this.tvAnswer = tvAnswer;
    this.vBtnClick = vBtnClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeWidgetAc7dayAnswerItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false so the parent only supplies layout parameters.
    // Attaching is then done separately below, and bind receives the inflated root in both cases.
    View root = inflater.inflate(R.layout.home_widget_ac_7day_answer_item2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. It adds the inflated root as a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidgetAc7dayAnswerItem2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any lookup that returns null breaks out of this labeled block and skips the constructor
    // call. For example, if btnPlay and ivAnswerBg are found but ivAudioBg is not, id is left as
    // R.id.ivAudioBg.
    missingId: {
      id = R.id.btnPlay;
      AnswerPlayerButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ivAnswerBg;
      AppCompatImageView ivAnswerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerBg == null) {
        break missingId;
      }

      id = R.id.ivAudioBg;
      AppCompatImageView ivAudioBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioBg == null) {
        break missingId;
      }

      id = R.id.ivFrame1;
      AppCompatImageView ivFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame1 == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.vBtnClick;
      View vBtnClick = ViewBindings.findChildViewById(rootView, id);
      if (vBtnClick == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the root is a
      // ConstraintLayout.
      return new HomeWidgetAc7dayAnswerItem2Binding((ConstraintLayout) rootView, btnPlay,
          ivAnswerBg, ivAudioBg, ivFrame1, ivStatus, tvAnswer, vBtnClick);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the missing view, instead of returning a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
