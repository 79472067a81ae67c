/*
 * Binds an empty-state view to typed fields for its icon, action button and description text. bind
 * looks up the three children under the given root by ids from BookItemIds, in icon, button, text
 * order, and throws on the first one missing. Otherwise the private constructor stores them
 * alongside the root.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.BookItemIds;

public final class WidgetNormalEmptyBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final AppCompatButton actionBtn;
    @NonNull
    public final TextView tvDesc;

    private WidgetNormalEmptyBinding(View rootView, AppCompatImageView imgIcon, AppCompatButton actionBtn, TextView tvDesc) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.actionBtn = actionBtn;
        this.tvDesc = tvDesc;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WidgetNormalEmptyBinding bind(@NonNull View rootView) {
        // Outlives the labelled block so the failing id is still known when the message is built.
        int id;
        // Leaves the block with the id of the first child view that is missing.
        missingId: {
            id = BookItemIds.imgIcon;
            AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = BookItemIds.actionBtn;
            AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            id = BookItemIds.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The root stays a plain View with no cast, so any view type works as long as the
            // three children exist under it.
            return new WidgetNormalEmptyBinding(rootView, imgIcon, actionBtn, tvDesc);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, it is the imgIcon id when the first lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
