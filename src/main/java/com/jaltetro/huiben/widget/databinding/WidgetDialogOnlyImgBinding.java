/*
 * Abstract data-binding class for a dialog layout with a close image, a PowerfulImageView poster
 * and a title text, plus a bindable OnlyImageDialog variable. A subclass supplies the views
 * through the constructor and implements setDialog.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.dialog.OnlyImageDialog;
import com.jaltetro.lib.widgets.image.power.PowerfulImageView;

public abstract class WidgetDialogOnlyImgBinding extends ViewDataBinding {


    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final PowerfulImageView posterImage;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Stored by the subclass's setDialog and returned as is by getDialog; it may be null.
     */
    @Bindable
    protected OnlyImageDialog dialog;

    protected WidgetDialogOnlyImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView closeImage,
            PowerfulImageView posterImage,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.posterImage = posterImage;
        this.titleText = titleText;
    }

    /**
     * setVariable in the subclass routes the dialog variable id to this setter.
     */
    public abstract void setDialog(@Nullable OnlyImageDialog dialog);

    @Nullable
    public OnlyImageDialog getDialog() {
        return dialog;
    }
}
