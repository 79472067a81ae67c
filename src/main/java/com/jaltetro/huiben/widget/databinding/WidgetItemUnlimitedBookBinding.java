/*
 * View binding whose only member is a FrameLayout root, which getRoot returns as stored.
 */
package com.jaltetro.huiben.widget.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetItemUnlimitedBookBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
