/*
 * Declares the three views of the book read-end layout as public final fields. A subclass fills
 * them through the protected constructor, which also passes the binding component, root and local
 * field count to ViewDataBinding.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.widget.VerticalTextView;

public abstract class HomeFragmentBookReadEndBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final VerticalTextView verticalText;

    protected HomeFragmentBookReadEndBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , RecyclerView recyclerView
        , VerticalTextView verticalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.verticalText = verticalText;
    }
}
