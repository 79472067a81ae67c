/*
 * Puts a window into full-screen mode that hides the status and navigation bars and keeps them
 * hidden by setting the flags again whenever the system shows the bars.
 */
package com.jaltetro.huiben.player.base;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class ImmersiveWindowHelper {

    /**
     * The suppression covers the deprecated system UI visibility flags and listener used here.
     */
    @SuppressWarnings("deprecation")
    public static void applyImmersiveMode(Window window) {

        // Android 全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//P以上
            // From API 28, the short-edges cutout mode lets content extend into the display cutout
            // on the screen's short edges.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces the whole value, so on API 28 and above the layout flags
        // set just above are dropped here until the listener adds them back.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Whenever the bars reappear, for example after a user swipe, this listener sets the
        // hiding flags again with IMMERSIVE_STICKY, so the bars show only briefly.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

}
