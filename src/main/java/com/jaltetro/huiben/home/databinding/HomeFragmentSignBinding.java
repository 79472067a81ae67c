/*
 * Holds the sign layout's eight views as public final fields: a button, a Flow helper, four
 * AppCompat image views, an SVGA image view and a StrokeTextView. The protected constructor hands
 * the binding component, root and local field count to ViewDataBinding and stores the views.
 * HomeFragmentSignBindingImpl supplies the views from its mapped slots.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFragmentSignBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton button;
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow flow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageFour;
    @NonNull
    public final com.jaltetro.huiben.widget.StrokeTextView strokeText;

    /**
     * imageOne through imageFour share a type, so only argument order decides which image each
     * field receives; the subclass passes slots 2, 1, 3 and 4.
     */
    protected HomeFragmentSignBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton button
        , androidx.constraintlayout.helper.widget.Flow flow
        , androidx.appcompat.widget.AppCompatImageView imageOne
        , androidx.appcompat.widget.AppCompatImageView imageTwo
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , androidx.appcompat.widget.AppCompatImageView imageThree
        , androidx.appcompat.widget.AppCompatImageView imageFour
        , com.jaltetro.huiben.widget.StrokeTextView strokeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.flow = flow;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.svgaImage = svgaImage;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.strokeText = strokeText;
    }
}
