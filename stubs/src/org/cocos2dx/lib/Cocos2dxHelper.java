// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (engine classes and libcocos2djs.so are not served): keeps the
// activity and listener the engine works with. The JS application itself needs the native engine, so it is never
// launched and onCocosApplicationDidFinishLaunching is never called.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxHelper {
    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void runOnGLThread(Runnable runnable);

        void runOnUiThread(Runnable runnable);

        Context getContext();

        String getCocos2dxWritablePath();

        boolean isTest();

        void onCocosApplicationDidFinishLaunching();

        Cocos2dxGLSurfaceView getGLSurfaceView();

        void hideVirtualButton();
    }

    private static Activity sActivity;
    private static Cocos2dxHelperListener sListener;
    private static boolean sActive;

    public static void init(Activity activity, Cocos2dxHelperListener listener) {
        sActivity = activity;
        sListener = listener;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Cocos2dxHelperListener getListener() {
        return sListener;
    }

    public static String getWritablePath() {
        return sListener == null ? "" : sListener.getCocos2dxWritablePath();
    }

    public static void onResume() {
        sActive = true;
    }

    public static void onPause() {
        sActive = false;
    }

    public static boolean isActivityVisible() {
        return sActive;
    }

    public static void terminateProcess() {
        sActive = false;
        sActivity = null;
        sListener = null;
    }
}
