/*
 * Holds the fifteen views of the read-end layout as public final fields: buttons, texts, images, a
 * JoJoPagImageView, containers and a Flow helper. The protected constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores each view in parameter
 * order. HomeFragmentReadEndBindingImpl supplies the views from its mapped slot array.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFragmentReadEndBinding extends ViewDataBinding {
    @NonNull
    public final com.jaltetro.huiben.widget.DrawableTextView btnTrainingCamp;
    /**
     * In the subclass this field is filled from the view with ID btnReadAgain (slot 9).
     */
    @NonNull
    public final com.jaltetro.huiben.widget.DrawableTextView drawableTextTwo;
    /**
     * Not the layout's root: the subclass fills this from the inner readEndConstraintLayout (slot
     * 4) and keeps the outer root separately as rootLayout2.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow flow;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBg;
    /**
     * The subclass casts slot 6, the view with ID ivAnim, to this type.
     */
    @NonNull
    public final com.jaltetro.jojopag.JoJoPagImageView ivAnim;
    /**
     * Filled from the view with ID btnHome (slot 3).
     */
    @NonNull
    public final android.widget.ImageButton imageButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCollect;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvReadCount;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageFour;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    /**
     * Views are stored in this parameter order. Several neighbouring parameters share a type, so a
     * swapped argument still compiles.
     */
    protected HomeFragmentReadEndBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.jaltetro.huiben.widget.DrawableTextView btnTrainingCamp
        , com.jaltetro.huiben.widget.DrawableTextView drawableTextTwo
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.helper.widget.Flow flow
        , android.widget.FrameLayout frameLayout
        , androidx.appcompat.widget.AppCompatImageView ivBg
        , com.jaltetro.jojopag.JoJoPagImageView ivAnim
        , android.widget.ImageButton imageButton
        , androidx.appcompat.widget.AppCompatImageView ivCollect
        , androidx.appcompat.widget.AppCompatImageView imageThree
        , androidx.appcompat.widget.AppCompatTextView tvReadCount
        , androidx.appcompat.widget.AppCompatTextView textTwo
        , androidx.appcompat.widget.AppCompatTextView textThree
        , androidx.appcompat.widget.AppCompatImageView imageFour
        , android.widget.RelativeLayout relativeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTrainingCamp = btnTrainingCamp;
        this.drawableTextTwo = drawableTextTwo;
        this.rootLayout = rootLayout;
        this.flow = flow;
        this.frameLayout = frameLayout;
        this.ivBg = ivBg;
        this.ivAnim = ivAnim;
        this.imageButton = imageButton;
        this.ivCollect = ivCollect;
        this.imageThree = imageThree;
        this.tvReadCount = tvReadCount;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.imageFour = imageFour;
        this.relativeLayout = relativeLayout;
    }
}
