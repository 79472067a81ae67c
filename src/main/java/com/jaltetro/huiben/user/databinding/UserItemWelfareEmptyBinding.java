/*
 * Exposes a LinearLayout root through the ViewBinding contract. getRoot returns the rootView
 * field, and no children are bound.
 */
package com.jaltetro.huiben.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserItemWelfareEmptyBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
