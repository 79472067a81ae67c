/*
 * Exposes a single AppCompatImageView as the binding's root through the ViewBinding contract.
 * getRoot returns the rootView field directly.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class UserItemWelfareSwiperImgPadBinding implements ViewBinding {
    @NonNull
    private AppCompatImageView rootView;

    @NonNull
    @Override
    public AppCompatImageView getRoot() {
        return this.rootView;
    }
}
