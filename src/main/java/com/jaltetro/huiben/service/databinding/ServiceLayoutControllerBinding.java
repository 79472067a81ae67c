/*
 * Declares the typed view fields of the controller layout and the factory methods that inflate it.
 * A concrete subclass passes the views found in the inflated tree to the protected constructor.
 * actionList is a nested binding for an included layout rather than a view, so its own views are
 * reached through it. The inflate overloads pass the layout id to the data binding library, which
 * builds the matching subclass.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceLayouts;
import com.jaltetro.huiben.widget.CardProgressBar;

public abstract class ServiceLayoutControllerBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final Button confirmButton;

    /**
     * Binding of the included action list layout, whose property changes the subclass observes.
     */
    @NonNull
    public final ServiceControlActionListBinding actionList;

    @NonNull
    public final CardProgressBar progressBar;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatImageView wechatIcon;

    @NonNull
    public final AppCompatImageView weiboIcon;

    @NonNull
    public final AppCompatImageView qqIcon;

    @NonNull
    public final TextView titleText;


    /**
     * The int is passed to ViewDataBinding as the count of observed local fields; the five image
     * arguments are stored as close, share, wechat, weibo and qq in that order.
     */
    protected ServiceLayoutControllerBinding(Object obj, View view, int i, AppCompatButton appCompatButton, Button button, ServiceControlActionListBinding serviceControlActionListBinding, CardProgressBar cardProgressBar, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, TextView textView) {
        super(obj, view, i);
        this.actionButton = appCompatButton;
        this.confirmButton = button;
        this.actionList = serviceControlActionListBinding;
        this.progressBar = cardProgressBar;
        this.closeIcon = appCompatImageView;
        this.shareIcon = appCompatImageView2;
        this.wechatIcon = appCompatImageView3;
        this.weiboIcon = appCompatImageView4;
        this.qqIcon = appCompatImageView5;
        this.titleText = textView;
    }

    @NonNull
    public static ServiceLayoutControllerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Uses the app-wide default DataBindingComponent, and z chooses whether the new root is
        // attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ServiceLayoutControllerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast holds because inflateInternal returns the binding built for this layout id.
        return (ServiceLayoutControllerBinding) ViewDataBinding.inflateInternal(layoutInflater, ServiceLayouts.serviceLayoutController, viewGroup, z, obj);
    }
}
