/*
 * View binding for a layout whose ConstraintLayout root holds a poster image, a second image
 * exposed as qrCodeImage, and a share text view. inflate builds the layout from
 * WidgetLayoutIds.bookSharePoster and passes the root to bind. bind looks up each child by id and
 * either builds the binding or throws. Callers reach the views through the public final fields and
 * the root through getRoot.
 */
package com.jaltetro.huiben.widget.databinding;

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

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.WidgetLayoutIds;

public final class WidgetBookSharePosterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView posterImage;

    @NonNull
    public final AppCompatImageView qrCodeImage;

    @NonNull
    public final AppCompatTextView shareText;

    private WidgetBookSharePosterBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView posterImage, @NonNull AppCompatImageView qrCodeImage,
            @NonNull AppCompatTextView shareText) {
        this.root = root;
        this.posterImage = posterImage;
        this.qrCodeImage = qrCodeImage;
        this.shareText = shareText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetBookSharePosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand afterwards. When
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(WidgetLayoutIds.bookSharePoster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBookSharePosterBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a failed lookup it names the missing
        // view in the error message.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw; only a full set of
        // views reaches the return.
        missingId: {
            id = CarBarViewIds.posterImage;
            AppCompatImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            // qrCodeImage is bound to the view whose id is CarBarViewIds.backgroundImage.
            id = CarBarViewIds.backgroundImage;
            AppCompatImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }

            id = CarBarViewIds.shareText;
            AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new WidgetBookSharePosterBinding((ConstraintLayout) rootView, posterImage, qrCodeImage, shareText);
        }
        // getResourceName turns the int id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
