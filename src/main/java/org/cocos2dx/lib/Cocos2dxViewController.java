/*
 * Drives the engine view for one activity and answers the engine helper's callbacks. The
 * constructor starts with the GL surface hidden. bind then registers this object with the helper,
 * adds the listener's search path, creates the video, web view and edit box helpers once, and
 * observes the activity lifecycle so that pause, resume and destroy reach the helper and the GL
 * surface. The activity is held only through a weak reference, so UI-thread work and
 * system-service checks do nothing once it is gone.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class Cocos2dxViewController implements LifecycleObserver, Cocos2dxHelper.Cocos2dxHelperListener {

    private Cocos2dxView mCocos2dxView;

    private org.cocos2dx.lib.Cocos2dxHandler mHandler;

    private org.cocos2dx.lib.Cocos2dxVideoHelper mVideoHelper = null;
    private org.cocos2dx.lib.Cocos2dxWebViewHelper mWebViewHelper = null;
    private org.cocos2dx.lib.Cocos2dxEditBoxHelper mEditBoxHelper = null;
    private Listener mListener;

    public Cocos2dxViewController(AppCompatActivity activity, Cocos2dxView cocos2dxView) {
        Cocos2dxSDKWrapper.init();
        mHandler = new org.cocos2dx.lib.Cocos2dxHandler(activity);
        this.mCocos2dxView = cocos2dxView;
        this.mCocos2dxView.hideGLSurfaceView();
        this.mCocos2dxView.showOverlayView();
    }

    /**
     * Set only by bind; getActivity and getContext dereference it, so they are meant for use after
     * bind.
     */
    private WeakReference<AppCompatActivity> activityWeakReference;

    @Nullable
    public AppCompatActivity getActivity() {
        return activityWeakReference.get();
    }

    @Override
    public Context getContext() {
        return activityWeakReference.get();
    }

    /**
     * Asleep means the power service reports the device as non-interactive; with no context or no
     * service the device counts as awake.
     */
    private boolean isDeviceAsleep() {
        if (getContext() == null) return false;
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) return false;
        return !powerManager.isInteractive();
    }

    private boolean isDeviceLocked() {
        if (getContext() == null) return false;
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Calling bind again keeps the existing video, web view and edit box helpers but replaces the
     * listener and adds the new listener's search path. When the new activity differs from the one
     * held, this observer is removed from the old activity's lifecycle before the weak reference
     * is swapped, so the old activity stops driving pause and resume.
     */
    public void bind(@NonNull final AppCompatActivity activity, @NonNull Listener listener) {
        mListener = listener;
        org.cocos2dx.lib.Cocos2dxHelper.init(activity, this);
        Cocos2dxSDKWrapper.addSearchPath(listener.getCocos2dxRootSearchPath());
        if (mVideoHelper == null) {
            mVideoHelper = new org.cocos2dx.lib.Cocos2dxVideoHelper(mCocos2dxView, this);
        }
        if (mWebViewHelper == null) {
            mWebViewHelper = new org.cocos2dx.lib.Cocos2dxWebViewHelper(mCocos2dxView, this);
        }
        if (mEditBoxHelper == null) {
            mEditBoxHelper = new org.cocos2dx.lib.Cocos2dxEditBoxHelper(mCocos2dxView, this);
        }
        activity.getLifecycle().addObserver(this);

        // Hardware volume keys adjust the music stream while this activity is in front, and the
        // soft keyboard pans the window instead of resizing it.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Check if we still have the WeakReference
        if (activityWeakReference != null) {
            // If we do, clear the current LifecycleListener attached to the Context.
            // And clear the current WeakReference.
            AppCompatActivity previousActivity = activityWeakReference.get();
            if (previousActivity != null && previousActivity != activity) {
                previousActivity.getLifecycle().removeObserver(this);
            }
            activityWeakReference.clear();
            activityWeakReference = null;
        }
        // Add a new WeakReference.
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Work is dropped when the view or its GL surface is missing; otherwise it runs later on
        // the GL thread, not on the caller's thread.
        if (getView() != null && getView().getGLSurfaceView() != null) {
            getView().getGLSurfaceView().queueEvent(runnable);
        }
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        AppCompatActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(runnable);
    }

    /**
     * Without a listener the writable path is an empty string and isTest is false.
     */
    @Override
    public String getCocos2dxWritablePath() {
        return mListener != null ? mListener.getCocos2dxWritablePath() : "";
    }

    @Override
    public boolean isTest() {
        return mListener != null && mListener.isTest();
    }

    /**
     * Evaluation is queued on the GL thread through runOnGLThread, so it is skipped under the same
     * conditions.
     */
    public void evalJavascriptString(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    @Override
    public void onCocosApplicationDidFinishLaunching() {
        if (mListener != null) {
            mListener.onCocosApplicationDidFinishLaunching();
        }
    }

    @Override
    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mCocos2dxView.getGLSurfaceView();
    }

    @Override
    public void showDialog(final String title, final String message) {
        // The dialog is not built here; it is posted to the handler as a HANDLER_SHOW_DIALOG
        // message that carries the title and message.
        Message msg = new Message();
        // show dialog
        msg.what = org.cocos2dx.lib.Cocos2dxHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new org.cocos2dx.lib.Cocos2dxHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    @Override
    public void hideVirtualButton() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Sticky immersive mode hides the navigation and status bars and lays content out behind
        // them; any exception is ignored so that a failure here does not stop onResume.
        try {
            int flags =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
        }
    }

    public Cocos2dxView getView() {
        return mCocos2dxView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        org.cocos2dx.lib.Cocos2dxHelper.onPause();
        if (mCocos2dxView != null) {
            mCocos2dxView.getGLSurfaceView().onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        hideVirtualButton();
        org.cocos2dx.lib.Cocos2dxHelper.onResume();
        if (mCocos2dxView != null) {
            mCocos2dxView.getGLSurfaceView().requestFocus();
            mCocos2dxView.getGLSurfaceView().onResume();
        }
    }

    /**
     * Resume runs on focus gain only when the device is neither locked nor asleep, and losing
     * focus does nothing; onResume can therefore run both from here and from the lifecycle
     * ON_RESUME event.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        boolean isLocked = isDeviceLocked() || isDeviceAsleep();
        if (hasFocus && !isLocked) {
            onResume();
        }
    }

    /**
     * Destroying the observed activity ends the process through the helper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        org.cocos2dx.lib.Cocos2dxHelper.terminateProcess();
    }

    /**
     * Supplied by the host: bind reads the root search path once, while the writable path, the
     * test flag and the launch callback are used on demand.
     */
    public interface Listener {
        void onCocosApplicationDidFinishLaunching();

        boolean isTest();

        String getCocos2dxRootSearchPath();

        String getCocos2dxWritablePath();
    }
}
