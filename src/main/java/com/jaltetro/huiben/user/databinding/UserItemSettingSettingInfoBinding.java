/*
 * Binds a settings-item ConstraintLayout to typed references for its eleven child views: four text
 * labels, an icon, an arrow image with its group, three dividers and a switch. Callers pass an
 * already inflated root to bind. bind looks up each child by an id from UserViewIds in a fixed
 * order and builds the binding only when all of them are found. The private constructor stores the
 * references in final fields, and getRoot returns the root.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jaltetro.huiben.user.UserViewIds;

public final class UserItemSettingSettingInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvDescription;
    @NonNull
    public final Group arrowGroup;
    @NonNull
    public final AppCompatImageView arrowImg;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final AppCompatImageView iconImg;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final SwitchMaterial switcher;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvSubContent;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no argument is null. The
     * parameter order must match the argument order at bind's return. Several parameters share a
     * type, so a swapped pair would still compile.
     */
    private UserItemSettingSettingInfoBinding(ConstraintLayout rootView, AppCompatTextView tvDescription, Group arrowGroup, AppCompatImageView arrowImg, View firstDivider, View secondDivider, AppCompatImageView iconImg, View thirdDivider, SwitchMaterial switcher, AppCompatTextView tvContent, AppCompatTextView tvSubContent, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.arrowGroup = arrowGroup;
        this.arrowImg = arrowImg;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.iconImg = iconImg;
        this.thirdDivider = thirdDivider;
        this.switcher = switcher;
        this.tvContent = tvContent;
        this.tvSubContent = tvSubContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes a root that is already inflated and does not inflate anything itself. If a child is
     * missing it throws a NullPointerException instead of returning null, so a caller gets either
     * a complete binding or an exception.
     */
    @NonNull
    public static UserItemSettingSettingInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so it still holds the id of the failed lookup after
        // a break jumps past the return.
        int id;
        // Leaves the block with the id of the first child view that is missing.
        missingId: {
            id = UserViewIds.tvDescriptionId;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = UserViewIds.arrowGroupId;
            Group arrowGroup = ViewBindings.findChildViewById(rootView, id);
            if (arrowGroup == null) {
                break missingId;
            }

            id = UserViewIds.arrowImgId;
            AppCompatImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
            if (arrowImg == null) {
                break missingId;
            }

            id = UserViewIds.firstDividerId;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = UserViewIds.secondDividerId;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = UserViewIds.iconImgId;
            AppCompatImageView iconImg = ViewBindings.findChildViewById(rootView, id);
            if (iconImg == null) {
                break missingId;
            }

            id = UserViewIds.thirdDividerId;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = UserViewIds.switcherId;
            SwitchMaterial switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            id = UserViewIds.tvContentId;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = UserViewIds.tvSubContentId;
            AppCompatTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSubContent == null) {
                break missingId;
            }

            id = UserViewIds.tvTitleId;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout. Any other root type fails here
            // with ClassCastException, even though all eleven children were found.
            return new UserItemSettingSettingInfoBinding((ConstraintLayout) rootView, tvDescription,
                    arrowGroup, arrowImg, firstDivider, secondDivider, iconImg, thirdDivider, switcher,
                    tvContent, tvSubContent, tvTitle);
        }
        // For example, if tvDescription and arrowGroup are found but arrowImg is not, id still
        // holds UserViewIds.arrowImgId here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
