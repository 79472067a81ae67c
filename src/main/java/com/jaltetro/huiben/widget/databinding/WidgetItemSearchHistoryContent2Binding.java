/*
 * View binding whose only member is a BubbleTextView root, which getRoot returns as stored.
 */
package com.jaltetro.huiben.widget.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.huiben.widget.BubbleTextView;

public final class WidgetItemSearchHistoryContent2Binding implements ViewBinding {
    @NonNull
    private BubbleTextView root;

    @Override
    @NonNull
    public BubbleTextView getRoot() {
        return root;
    }
}
