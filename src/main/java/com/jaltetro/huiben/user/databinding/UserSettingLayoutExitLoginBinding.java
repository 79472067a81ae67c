/*
 * Exposes a ConstraintLayout root through the ViewBinding contract. getRoot returns the rootView
 * field, and no child views are bound.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserSettingLayoutExitLoginBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
