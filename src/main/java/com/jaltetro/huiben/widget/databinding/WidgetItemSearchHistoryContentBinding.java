/*
 * View binding whose only member is a ConstraintLayout root, which getRoot returns as stored.
 */
package com.jaltetro.huiben.widget.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WidgetItemSearchHistoryContentBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
