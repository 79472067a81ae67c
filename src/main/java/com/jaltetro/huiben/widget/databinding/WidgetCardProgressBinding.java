/*
 * View binding for a ConstraintLayout root with four card images, a Flow helper and a ProgressBar.
 * inflate builds the layout from WidgetLayoutIds.cardProgress and hands the root to bind. bind
 * looks up the six children in a fixed order and throws NullPointerException naming the first id
 * it cannot find. The private constructor sets every field once, and getRoot returns the root as
 * given.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.WidgetLayoutIds;

public final class WidgetCardProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView cardImageFour;

    @NonNull
    public final AppCompatImageView cardImageOne;

    @NonNull
    public final AppCompatImageView cardImageThree;

    @NonNull
    public final AppCompatImageView cardImageTwo;

    /**
     * A ConstraintLayout helper that arranges the views it references. It is still a view in the
     * tree, so it is looked up by id like the others.
     */
    @NonNull
    public final Flow progressFlow;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Parameters follow field order, not lookup order: the images come as Four, One, Three, Two,
     * and any call must pass them in that order.
     */
    private WidgetCardProgressBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView cardImageFour,
            @NonNull AppCompatImageView cardImageOne, @NonNull AppCompatImageView cardImageThree,
            @NonNull AppCompatImageView cardImageTwo, @NonNull Flow progressFlow,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.cardImageFour = cardImageFour;
        this.cardImageOne = cardImageOne;
        this.cardImageThree = cardImageThree;
        this.cardImageTwo = cardImageTwo;
        this.progressFlow = progressFlow;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetCardProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the view afterwards. When attachToParent is true, parent
        // must be non-null or addView fails.
        View root = inflater.inflate(WidgetLayoutIds.cardProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCardProgressBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, with id still
        // set to the view that was not found.
        missingId: {
            // Lookups run progressFlow, then images one to four, then the progress bar. The first
            // missing view stops the chain, so later ones are never checked.
            id = CarBarViewIds.progressFlow;
            Flow progressFlow = ViewBindings.findChildViewById(rootView, id);
            if (progressFlow == null) {
                break missingId;
            }

            id = CarBarViewIds.cardImageOne;
            AppCompatImageView cardImageOne = ViewBindings.findChildViewById(rootView, id);
            if (cardImageOne == null) {
                break missingId;
            }

            id = CarBarViewIds.cardImageTwo;
            AppCompatImageView cardImageTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardImageTwo == null) {
                break missingId;
            }

            id = CarBarViewIds.cardImageThree;
            AppCompatImageView cardImageThree = ViewBindings.findChildViewById(rootView, id);
            if (cardImageThree == null) {
                break missingId;
            }

            id = CarBarViewIds.cardImageFour;
            AppCompatImageView cardImageFour = ViewBindings.findChildViewById(rootView, id);
            if (cardImageFour == null) {
                break missingId;
            }

            id = CarBarViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The argument order here matches the constructor's, which differs from the lookup
            // order above. The root must be a ConstraintLayout or the cast throws.
            return new WidgetCardProgressBinding((ConstraintLayout) rootView, cardImageFour, cardImageOne,
                    cardImageThree, cardImageTwo, progressFlow, progressBar);
        }
        // getResourceName maps the int id to its resource name for the message. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
