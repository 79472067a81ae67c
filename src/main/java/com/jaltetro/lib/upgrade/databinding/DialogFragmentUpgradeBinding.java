/*
 * Holds typed references to the views of the upgrade dialog layout so callers reach them without
 * repeated lookups. Callers either use an inflate overload, which always ends in bind, or call
 * bind on a view inflated elsewhere. bind looks up all twelve child views by ID and builds the
 * binding only when every one is found; otherwise it throws, naming the first missing ID. The root
 * must be a ConstraintLayout, since bind casts it.
 */
package com.jaltetro.lib.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.lib.upgrade.R;

public final class DialogFragmentUpgradeBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btCancel;

    @NonNull
    public final AppCompatTextView btSure;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting it
     * shows or hides that whole set at once.
     */
    @NonNull
    public final Group groupButtonGroup;

    @NonNull
    public final Group groupDownloadGroup;

    @NonNull
    public final NestedScrollView nsvUpgradeDesc;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvDownloadProgress;

    @NonNull
    public final AppCompatTextView tvUpgradeDesc;

    @NonNull
    public final AppCompatTextView tvUpgradeTitle;

    @NonNull
    public final View view;

    @NonNull
    public final ProgressBar pbDownload;

    @NonNull
    public final AppCompatImageView appCompatImageView2;

    /**
     * Arguments follow the alphabetical order of the IDs, not the field order, and bind passes
     * them the same way. Swapping two arguments of the same type, such as btCancel and btSure,
     * would still compile but bind the wrong views.
     */
    private DialogFragmentUpgradeBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatTextView btCancel,
                                         @NonNull AppCompatTextView btSure, @NonNull Group groupButtonGroup,
                                         @NonNull Group groupDownloadGroup, @NonNull NestedScrollView nsvUpgradeDesc,
                                         @NonNull ProgressBar pbDownload, @NonNull Space space,
                                         @NonNull AppCompatTextView tvDownloadProgress,
                                         @NonNull AppCompatTextView tvUpgradeDesc,
                                         @NonNull AppCompatTextView tvUpgradeTitle, @NonNull View view) {
        this.rootView = rootView;
        this.appCompatImageView2 = appCompatImageView2;
        this.btCancel = btCancel;
        this.btSure = btSure;
        this.groupButtonGroup = groupButtonGroup;
        this.groupDownloadGroup = groupDownloadGroup;
        this.nsvUpgradeDesc = nsvUpgradeDesc;
        this.pbDownload = pbDownload;
        this.space = space;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvUpgradeDesc = tvUpgradeDesc;
        this.tvUpgradeTitle = tvUpgradeTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the parent only supplies layout params. Attaching is
        // done by hand, so passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_fragment_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentUpgradeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found, so a single throw site below can report it.
        missingId:
        {

            //填充appCompatImageView2

            id = R.id.appCompatImageView2;
            // Searches the children of rootView and returns null when the view is absent, which is
            // what triggers the break.
            AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 == null) {
                break missingId;
            }

            id = R.id.btCancel;
            AppCompatTextView btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.btSure;
            AppCompatTextView btSure = ViewBindings.findChildViewById(rootView, id);
            if (btSure == null) {
                break missingId;
            }

            id = R.id.groupButtonGroup;
            Group groupButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (groupButtonGroup == null) {
                break missingId;
            }

            id = R.id.groupDownloadGroup;
            Group groupDownloadGroup = ViewBindings.findChildViewById(rootView, id);
            if (groupDownloadGroup == null) {
                break missingId;
            }

            id = R.id.nsvUpgradeDesc;
            NestedScrollView nsvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
            if (nsvUpgradeDesc == null) {
                break missingId;
            }

            id = R.id.pbDownload;
            ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
            if (pbDownload == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tvDownloadProgress;
            AppCompatTextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tvUpgradeDesc;
            AppCompatTextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradeDesc == null) {
                break missingId;
            }

            id = R.id.tvUpgradeTitle;
            AppCompatTextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgradeTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The cast throws ClassCastException
            // if the inflated root is not a ConstraintLayout.
            return new DialogFragmentUpgradeBinding((ConstraintLayout) rootView, appCompatImageView2,
                    btCancel, btSure, groupButtonGroup, groupDownloadGroup, nsvUpgradeDesc,
                    pbDownload, space, tvDownloadProgress, tvUpgradeDesc, tvUpgradeTitle, view);
        }
        // getResourceName returns the full package:id/name form of the missing ID, so the message
        // names the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a binding is never returned with a null field, which keeps the
        // NonNull annotations true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
