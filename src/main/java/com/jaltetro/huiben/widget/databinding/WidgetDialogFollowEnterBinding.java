/*
 * Abstract data-binding class for a dialog layout with a confirm button, two images and two text
 * views, plus a bindable TaskHintEnterDialog variable. A subclass passes the views into the
 * constructor and implements setDialog, and getDialog returns whatever that subclass last stored.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.dialog.TaskHintEnterDialog;

public abstract class WidgetDialogFollowEnterBinding extends ViewDataBinding {


    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * Protected so the subclass can store it in setDialog and read it when a click arrives; it may
     * be null.
     */
    @Bindable
    protected TaskHintEnterDialog dialog;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, passed straight to
     * ViewDataBinding.
     */
    protected WidgetDialogFollowEnterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton confirmButton,
            AppCompatImageView closeImage,
            AppCompatImageView backImage,
            AppCompatTextView titleText,
            AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.closeImage = closeImage;
        this.backImage = backImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * Binding variable setter; setVariable in the subclass routes the dialog variable id here.
     */
    public abstract void setDialog(@Nullable TaskHintEnterDialog dialog);

    @Nullable
    public TaskHintEnterDialog getDialog() {
        return dialog;
    }
}
