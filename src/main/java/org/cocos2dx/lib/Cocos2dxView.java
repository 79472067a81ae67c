/*
 * Frame layout that stacks a GL surface view for the engine under an optional overlay view and
 * switches between them. Construction builds the surface, adds it as the first child and creates
 * the controller, which hides the surface at once. The overlay comes from the inflated
 * R.id.overlay_view child or from setOverlayLayout. The show methods make a view visible at once,
 * while hideOverlayView fades the overlay out.
 */
package org.cocos2dx.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxView extends ResizeLayout {

    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private View mOverlayView;

    private Cocos2dxViewController mController;

    public Cocos2dxView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public Cocos2dxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Cocos2dxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * The surface format and EGL config come from native context attributes, so the cocos2djs
     * library must already be loaded. A positive fourth entry switches the surface to a
     * translucent pixel format, and the surface is set to draw on top of the window and fill its
     * parent.
     */
    @NonNull
    private Cocos2dxGLSurfaceView createGLSurfaceView() {
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(getContext());
        final int[] glContextAttrs = Cocos2dxSDKWrapper.getGLContextAttrs();
        if (glContextAttrs[3] > 0) view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        view.setZOrderOnTop(true);
        view.setEGLConfigChooser(new org.cocos2dx.lib.Cocos2dxEGLConfigChooser(glContextAttrs));

        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        return view;
    }

    /**
     * The context must be an AppCompatActivity or the cast throws. At this point mOverlayView is
     * still null because onFinishInflate has not run, so the controller's showOverlayView call
     * does nothing and only the GL surface is set GONE.
     */
    private void init(Context context) {
        mGLSurfaceView = createGLSurfaceView();
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setMultipleTouchEnabled(false);
        addView(mGLSurfaceView, 0);

        mController = new Cocos2dxViewController((AppCompatActivity) context, this);
    }

    public Cocos2dxViewController getController() {
        return mController;
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public View getOverlayView() {
        return mOverlayView;
    }

    public void hideGLSurfaceView() {
        if (mGLSurfaceView == null) return;
        mGLSurfaceView.setVisibility(GONE);
    }

    public void hideOverlayView() {
        if (mOverlayView == null) return;
        fadeOut(mOverlayView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mOverlayView = findViewById(R.id.overlay_view);
    }

    /**
     * A null layout is ignored. The old overlay is detached from its parent, and the new layout
     * from any current parent, because a view that has a parent cannot be added again; the new
     * overlay is then appended as the last child.
     */
    public void setOverlayLayout(View layout) {
        if (layout == null) return;
        if (mOverlayView != null && mOverlayView.getParent() != null) {
            ((ViewGroup) mOverlayView.getParent()).removeView(mOverlayView);
        }
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        mOverlayView = layout;
        addView(mOverlayView);
    }


    public void showGLSurfaceView() {
        if (mGLSurfaceView == null) return;
        mGLSurfaceView.requestFocus();
        mGLSurfaceView.setVisibility(VISIBLE);
    }

    public void showOverlayView() {
        if (mOverlayView == null) return;
        mOverlayView.requestFocus();
        mOverlayView.setVisibility(VISIBLE);
    }


    /**
     * Makes the view visible, animates alpha from 0 to 1 over 750 ms, and pins alpha at 1 when the
     * animation ends.
     */
    private void fadeIn(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f)
                .setDuration(750);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Does nothing if the view is already GONE. Alpha runs from 1 to 0 over 750 ms; at the end
     * alpha is reset to 1 and the view set GONE, so a later showOverlayView, which only sets
     * VISIBLE, shows it fully opaque.
     */
    private void fadeOut(final View view) {
        if (view.getVisibility() == GONE) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0f)
                .setDuration(750);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                view.setVisibility(GONE);
            }
        });
        animator.start();
    }
}
