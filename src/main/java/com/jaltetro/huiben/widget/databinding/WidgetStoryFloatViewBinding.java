/*
 * Declares the data-binding contract for a floating book view: a ConstraintLayout root holding a
 * close image, a shaped cover image and a small icon image. The class is abstract. Its inflate
 * methods ask ViewDataBinding.inflateInternal to inflate the layout
 * BookItemLayouts.BOOK_LIB_FLOAT_WEDGE_VIEW and return the binding that the data binding framework
 * creates for it.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jaltetro.huiben.widget.BookItemLayouts;

public abstract class WidgetStoryFloatViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView bookFloatClose;
    @NonNull
    public final ShapeableImageView bookFloatImg;
    @NonNull
    public final AppCompatImageView bookFloatMiniIcon;
    @NonNull
    public final ConstraintLayout bookLibFloatWedgeView;

    /**
     * Forwards the component, root and observable-field count to ViewDataBinding, and keeps the
     * views that were already located in final fields.
     */
    protected WidgetStoryFloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView bookFloatClose, ShapeableImageView bookFloatImg, AppCompatImageView bookFloatMiniIcon, ConstraintLayout bookLibFloatWedgeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookFloatClose = bookFloatClose;
        this.bookFloatImg = bookFloatImg;
        this.bookFloatMiniIcon = bookFloatMiniIcon;
        this.bookLibFloatWedgeView = bookLibFloatWedgeView;
    }

    @NonNull
    public static WidgetStoryFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent from DataBindingUtil, which may be null, on to
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static WidgetStoryFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetStoryFloatViewBinding>inflateInternal(inflater, BookItemLayouts.BOOK_LIB_FLOAT_WEDGE_VIEW, root, attachToRoot, component);
    }
}
