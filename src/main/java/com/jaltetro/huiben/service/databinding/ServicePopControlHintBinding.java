/*
 * Base type for the control hint popup binding, holding the two hint images that the subclass
 * passes in from the inflated layout; the int argument is the observed field count given to
 * ViewDataBinding.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ServicePopControlHintBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView hintImageOne;

    @NonNull
    public final AppCompatImageView hintImageTwo;

    protected ServicePopControlHintBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2) {
        super(obj, view, i);
        this.hintImageOne = appCompatImageView;
        this.hintImageTwo = appCompatImageView2;
    }
}
