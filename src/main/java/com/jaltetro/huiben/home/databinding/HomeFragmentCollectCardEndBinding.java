/*
 * Holds the views of the collect-card end layout as public final fields: a title text, a close
 * button, four AppCompat image views and five SVGA image views. The protected constructor passes
 * the binding component, root and local field count to ViewDataBinding and then stores each view.
 * HomeFragmentCollectCardEndBindingImpl supplies the views already looked up from the inflated
 * tree.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class HomeFragmentCollectCardEndBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageFour;
    @NonNull
    public final SVGAImageView svgaOne;
    @NonNull
    public final SVGAImageView svgaTwo;
    @NonNull
    public final SVGAImageView svgaThree;
    @NonNull
    public final SVGAImageView svgaFour;
    @NonNull
    public final SVGAImageView svgaFive;

    /**
     * A subclass must pass the views in exactly this parameter order. Neighbouring parameters
     * share a type, so a swapped argument would still compile but store the wrong view in a field.
     */
    protected HomeFragmentCollectCardEndBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatImageButton closeButton
        , androidx.appcompat.widget.AppCompatImageView imageOne
        , androidx.appcompat.widget.AppCompatImageView imageTwo
        , androidx.appcompat.widget.AppCompatImageView imageThree
        , androidx.appcompat.widget.AppCompatImageView imageFour
        , SVGAImageView svgaOne
        , SVGAImageView svgaTwo
        , SVGAImageView svgaThree
        , SVGAImageView svgaFour
        , SVGAImageView svgaFive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.svgaOne = svgaOne;
        this.svgaTwo = svgaTwo;
        this.svgaThree = svgaThree;
        this.svgaFour = svgaFour;
        this.svgaFive = svgaFive;
    }
}
