/*
 * Base type for the try-read-end popup binding, holding its one button; the int argument is
 * ViewDataBinding's observed field count.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ServicePopTryReadEndBinding extends ViewDataBinding {

    @NonNull
    public final Button tryReadButton;

    protected ServicePopTryReadEndBinding(Object obj, View view, int i, Button button) {
        super(obj, view, i);
        this.tryReadButton = button;
    }
}
