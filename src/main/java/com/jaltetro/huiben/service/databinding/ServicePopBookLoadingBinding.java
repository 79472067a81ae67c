/*
 * Base type for the book loading popup binding. It stores two buttons, a loading image and the
 * root ConstraintLayout, which the subclass supplies from the inflated layout, and it declares no
 * inflate factory.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ServicePopBookLoadingBinding extends ViewDataBinding {

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final AppCompatImageView loadingImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The int goes to ViewDataBinding as the observed field count.
     */
    protected ServicePopBookLoadingBinding(Object obj, View view, int i, Button button, Button button2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.leftButton = button;
        this.rightButton = button2;
        this.loadingImage = appCompatImageView;
        this.rootLayout = constraintLayout;
    }
}
