/*
 * Switches a window into and out of full-screen immersive display using window flags and system UI
 * visibility flags. setImmersive hides the status and navigation bars and installs a listener that
 * reapplies sticky immersive flags on every visibility change, so bars the user reveals hide
 * again. exitImmersive removes that listener before it clears the full-screen flag, which brings
 * the status bar back while the navigation bar stays hidden.
 */
package com.jaltetro.huiben.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.quanozo.DisplayCutoutCompat;

public class ImmersiveUtils {
    public static void setImmersive(Window window) {
        // Cutout mode and the layout-behind-status-bar flags are applied only on API 28 and up;
        // older versions get only the full-screen flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutCompat.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(lp);

            //内容布局延伸到状态栏下方，并保持布局稳定
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        //隐藏状态栏和导航栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Runs on each system UI visibility change; the visibility value is passed along, but
        // applyImmersiveFlags sets the same flags whatever it is.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                applyImmersiveFlags(window, visibility);
            }
        });
    }

    /**
     * A method that sets Immersive mode state.
     */
    private static void applyImmersiveFlags(Window window, int visibility) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly and hide them again on their own,
        // instead of clearing the hide flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void exitImmersive(Window window, Boolean isFullscreenActive) {
        // Removed first so the flag changes below do not fire the listener and reapply the
        // immersive flags.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        // 拆箱，参数为 null 时抛出空指针异常
        isFullscreenActive.booleanValue();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FULLSCREEN is left out, so the status bar reappears with light styling; HIDE_NAVIGATION
        // stays, keeping the navigation bar hidden.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
