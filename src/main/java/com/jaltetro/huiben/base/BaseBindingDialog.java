/*
 * Base for dialogs built on a data-binding layout. The constructor removes the title, inflates the
 * subclass's layout and sets it as content, so the binding is available from getBinding as soon as
 * construction finishes. Subclasses add their setup in setUp, which runs during onCreate.
 */
package com.jaltetro.huiben.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingDialog<VB extends ViewDataBinding> extends Dialog {

    private VB binding;

    protected BaseBindingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView below, or the window rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutResId is called from this base constructor, before subclass fields are
        // assigned, so it must return a value that does not depend on them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), this.getLayoutResId(), null, false);
        this.setContentView(binding.getRoot());
    }

    protected void setUp() {
    }

    protected abstract int getLayoutResId();

    public VB getBinding(){
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclass setup sees the content view already in place.
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
